/*
 * Builds receipt output for Bluetooth printers: for Woosim and Zebra it produces CPCL "T" text and
 * LINE commands placed by dot position, and for ESC it returns text padded with spaces to fixed
 * widths. All state is static, so every instance shares it. The constructor clears it and sets the
 * printer from RBS.PrinterModel, a matching font and a 48-letter paper width. SetColumnPaper must
 * then set the column widths before any column-based text call, which reads the letter count and
 * free space that CalculateLimitLetter leaves in static fields. EnterLine moves the current y
 * down, and SendDataPrinter wraps the collected CPCL in a label header and PRINT and writes it as
 * CP874 bytes.
 */
package com.prirario.smartsales;

public class PaperPrint {

	public enum PaperType {
		/**
		 * The value is the paper width in letters per line; the constructor copies Paper3Inc's 48
		 * into TotalPaperWidth.
		 */
		None(0),Paper3Inc(48),Paper4Inc(54); 
		public final int value;
		PaperType(int value) {
			this.value = value;
		}
	}
	
	public enum Section
	{			
	   Header,Detail,Footer			 
    }
	
	public static int TotalPaperWidthDot = 0;
	public enum PaperColumn {
		/**
		 * The value is the 1-based index into ColumnWidth, whose slot 0 is always 0.
		 */
		Column1(1),Column2(2),Column3(3),Column4(4),Column5(5),Column6(6),Column7(7),Column8(8); 
		public final int value;
		PaperColumn(int value) {
			this.value = value;
		}
	}
	public enum TextAlign
	{			
	   Left,Center,Right			 
    }
	
	public enum PrinterType{
		ESC,Woosim,Zebra,Sewoo
	}
	
	public enum PrinterFontName {
		//Woosim Fontname
		WName0("0",0,8), WName1("1",0,0),WName2("2",0,20),
		WName4("4",0,0),WName5("5",0,0),WName6("6",0,28),
		WName7("7",0,12), SName7("7",0,12),
		
		//Zebra Fontname
		ARIALUNI_CPF("ARIALUNI.CPF",0,12); 
		
		
		public final String name;
		public final int size;
		public final int width;
		
		 /**
		  * Width is the dots one letter takes, so a letter position times width gives the CPCL x;
		  * size goes into the command as given.
		  */
		 PrinterFontName(String name,int size,int width) {
			this.name = name;
			this.size = size;
			this.width = width;
		}
		 		
    }
	//private
	private static Common CM; 
	/**
	 * Letter widths per column after SetColumnPaper, with the column gap already taken off every
	 * column but the last.
	 */
	private static int[] ColumnWidth;
	private static PrinterType PT;
	private static PaperType PPT;
	private static PrinterFontName FontName;
	private static int TotalPaperWidth = 0;
	/**
	 * The widths as passed to SetColumnPaper, before the gap is taken off.
	 */
	private static int[] TotalColumnWidth;
	private static int TotalColumnUse = 0;
	private static int TotalColumnSpace = 0;
	/**
	 * Dots per printed line; each EnterLine step adds this to NumLine.
	 */
	private static int NumLineWidth = 30;
	/**
	 * Current y in dots where the next CPCL text goes.
	 */
	private static int NumLine = 0;
	private static String StrSpace= " ";
	private static String StrSpaceColumn = "";
	private static String StrSpaceLetter = "";
	/**
	 * Letter count, free space and column limit from the last CalculateLimitLetter call, read
	 * right after it by the text builders.
	 */
	private static int _CountLetter = 0;
	private static int _TotalSpaceInColumn = 0;
	private static int _TotalCurrentLimitLetter = 0;
	private static int CurrentColumn = 0;
	private static int TotalSpaceLeft = 0;
	private static int TotalSpaceRight = 0;
	
	public PaperPrint(){
		CM = new Common();
		
		ClearPaperVariable();
		
		SetPrinter(RBS.PrinterModel);			
		SetFontName();	
		SetPaperType(PaperType.Paper3Inc);
		SetPaperWidth(PaperType.Paper3Inc.value);	
		
	}
	
	public void ClearPaperVariable(){
		NumLine = 0;
		TotalPaperWidth = 0;
		TotalColumnSpace = 0;
		ColumnWidth = null;
		TotalColumnWidth = null;		
	}
	
	/**
	 * Woosim and Zebra get a CPCL text command at the current y, and the y moves one line down
	 * unless DupColumn keeps later columns on the same line. ESC gets padded column text, plus a
	 * line break unless DupColumn. Sewoo gets an empty string.
	 */
	public String SetTextPrint(PaperColumn PC, String StrText, TextAlign TA, boolean DupColumn){
		String TagCPCL="";		
		if (PrinterType.Woosim.equals(PT)){		
			TagCPCL = SetTextCPCL(PC, StrText,NumLine,TA);
			if (!DupColumn){
				EnterLine(1);
			}
		}else if (PrinterType.Zebra.equals(PT)){
			TagCPCL = SetTextCPCL(PC, StrText,NumLine,TA);
			if (!DupColumn){
				EnterLine(1);
			}
		}else if (PrinterType.Sewoo.equals(PT)){
			
			
		}else if (PrinterType.ESC.equals(PT)){
			// ESC output is plain text, so the dot y is held at 0.
			NumLine = 0;
			TagCPCL = SetTextESC(PC,StrText,TA);
			if (!DupColumn){
				TagCPCL += CM.RepeatString("\r\n", 1);
			}
		}
		return TagCPCL;
	}
	
	public String SetTextPrint(PaperColumn PC, String StrText, TextAlign TA, boolean DupColumn,Boolean underline,Integer line){
		String TagCPCL="";		
		if (PrinterType.Woosim.equals(PT)){		
			if(underline){				
				// On Woosim this lowers NumLine itself, so the later EnterLine(1) nets +15 (or +5
				// for other lines) instead of +30.
				NumLine = NumLine - 15;
				if(line == 1){
					TagCPCL = SetTextCPCL(PC, StrText,NumLine,TA);
				}else{
					NumLine = NumLine - 10;
					TagCPCL = SetTextCPCL(PC, StrText,NumLine,TA);					
				}
			}else{
				TagCPCL = SetTextCPCL(PC, StrText,NumLine,TA);
			}
			if (!DupColumn){
				EnterLine(1);
			}
		}else if (PrinterType.Zebra.equals(PT)){
			if(underline){
				if(line == 1){
					// Zebra only passes a shifted y, so NumLine is unchanged and still advances a
					// full line.
					TagCPCL = SetTextCPCL(PC, StrText,NumLine-15,TA);
				}else{
					TagCPCL = SetTextCPCL(PC, StrText, NumLine - 15 - 15,TA);
				}
			}else{
				TagCPCL = SetTextCPCL(PC, StrText,NumLine,TA);
			}
			if (!DupColumn){
				EnterLine(1);
			}
		}else if (PrinterType.Sewoo.equals(PT)){
			
			
		}else if (PrinterType.ESC.equals(PT)){
			NumLine = 0;
			TagCPCL = SetTextESC(PC,StrText,TA);
			if (!DupColumn){
				TagCPCL += CM.RepeatString("\r\n", 1);
			}
		}
		return TagCPCL;
	}
	
	public String SetTextESC(PaperColumn PC, String StrText, TextAlign TA){		
		// Trimming happens before counting, so leading and trailing spaces never take column room.
		String s = StrText.trim();		
		String StrResult;
		CurrentColumn = PC.value;		
		if (CurrentColumn > TotalColumnUse){
			StrResult = "";
		}else{
			CalculateLimitLetter(PC, s);
			if (_TotalSpaceInColumn < 0){
				// Text longer than the column is cut to the column width and gets no padding,
				// whatever the alignment.
				s = CM.SubStringText(s,_TotalCurrentLimitLetter); 
				StrSpaceLetter = ""; TotalSpaceLeft = 0; TotalSpaceRight = 0;
			}else if (_TotalSpaceInColumn >= 0){
				StrSpaceLetter = CM.RepeatString(StrSpace,_TotalSpaceInColumn);
				// Center splits the free space with the extra space on the left; for example,
				// "abc" in an 18-letter column leaves 15, split 8 left and 7 right.
				TotalSpaceLeft = (int)Math.round(_TotalSpaceInColumn/2.0);
				TotalSpaceRight = _TotalSpaceInColumn - TotalSpaceLeft ;
			}
			// Every column but the last is followed by the gap, so widths 18, 12 and 14 with gap 2
			// fill 18+2+12+2+14 = 48 letters.
			if ((TotalColumnSpace > 0) && (CurrentColumn != TotalColumnUse) ){
				StrSpaceColumn = CM.RepeatString(StrSpace, TotalColumnSpace);
			}else{
				StrSpaceColumn = "";
			}
			
			if (TA.equals(TextAlign.Left)){
				StrResult = s + StrSpaceLetter + StrSpaceColumn;
			}else if (TA.equals(TextAlign.Center)){			
				StrResult = CM.RepeatString(StrSpace,TotalSpaceLeft) + s + CM.RepeatString(StrSpace,TotalSpaceRight) + StrSpaceColumn;
			}else if (TA.equals(TextAlign.Right)){
				StrResult = StrSpaceLetter + s + StrSpaceColumn;
			}else{					
				StrResult = s + StrSpaceLetter + StrSpaceColumn;
			}
		
		}
		return StrResult;
	}
	
	public String SetTextCPCL(PaperColumn PC, String StrText, TextAlign TA, boolean DupColumn){
		String TagCPCL = SetTextCPCL(PC, StrText,NumLine,TA);
		if (!DupColumn){
			EnterLine(1);
		}
		return TagCPCL;
	}
	
	
	/**
	 * Works out the column's left edge and the right-aligned start in letter positions, then
	 * multiplies by the font width to get the x. With widths 18, 12 and 14, gap 2 and font width
	 * 12, "abc" in column 2 gives a left edge of 30-12 = 18 and a right start of 30-3 = 27. Each
	 * is shifted by 1 for the column number, giving x = 228 for Left and 336 for Right.
	 */
	public String SetTextCPCL(PaperColumn PC, String StrText,int NumLine, TextAlign TA){
		String StrResult = "";
		CurrentColumn = PC.value;		
		if (CurrentColumn > TotalColumnUse){
			StrResult = "";
		}else{
			
			CalculateLimitLetter(PC, StrText);	
									
			int AmountSpaceDot = TotalColumnUse-1;
			int AmountSpace=0;
			// Sum of the gap-reduced widths up to and including this column, i.e. the column's
			// right edge in letters.
			int AmountColumnWidth = SumColumnWidth(CurrentColumn);			
			int AmountLetter= AmountColumnWidth-_CountLetter;
			
			int DotLeft = (AmountColumnWidth-ColumnWidth[CurrentColumn])+AmountSpace;
			int DotRight=AmountLetter;
			int DotCenter=0;
			int SpaceLenght = 0;
			
			//Calculate Left, Right
			if (CurrentColumn==TotalColumnUse){
				// The last column is shifted right by one letter per earlier column.
				DotLeft += AmountSpaceDot;
				DotCenter += AmountSpaceDot;
				DotRight += AmountSpaceDot;			
			}else if ((CurrentColumn > 1)&&(CurrentColumn != TotalColumnUse)){					
				// Middle columns shift Left and Right by one letter per earlier column, but Center
				// by the full gap per earlier column.
				SpaceLenght = CurrentColumn -1;			
				AmountSpace = (CurrentColumn-1)* TotalColumnSpace;												
			}
			
			//กลาง
			DotCenter = ((int)Math.round((DotRight - DotLeft)/2.0)) + DotLeft + AmountSpace;
			
			if (TA.equals(TextAlign.Left)){
				DotLeft = (DotLeft+SpaceLenght) * FontName.width;
				StrResult = "T " + FontName.name + " " + FontName.size + " " + DotLeft + " " + NumLine +" " + StrText + "\r\n";
			}else if (TA.equals(TextAlign.Center)){			
				DotCenter = DotCenter * FontName.width ;
				StrResult = "T " + FontName.name + " " + FontName.size + " " + DotCenter + " " + NumLine +" " + StrText + "\r\n";
			}else if (TA.equals(TextAlign.Right)){
				DotRight = (DotRight+SpaceLenght) * FontName.width;
				StrResult = "T " + FontName.name + " " + FontName.size + " " + DotRight + " " + NumLine +" " + StrText + "\r\n";
			}		
		}
		return StrResult;
	}
	
	/**
	 * One CPCL text command at dot x, y dots below the current line. Left starts the text at x;
	 * Center and Right place it by its width on the paper (TotalPaperWidth letters), e.g. on 48
	 * letters of 12 dots "1,000.00" (8 letters) right-aligned starts at 576-96 = 480.
	 * Sewoo and ESC get no text here, as SendDataPrinter sends them none.
	 */
	public String CPCLTextPrint(int x, int y, String StrText, TextAlign TA, boolean DupColumn){
		String TagCPCL = "";
		if (PrinterType.Woosim.equals(PT) || PrinterType.Zebra.equals(PT)){
			int TextDot = CM.CountLetter(CM.ReplaceSpecialTag(StrText)) * FontName.width;
			int PaperDot = TotalPaperWidth * FontName.width;
			int DotX = x;
			if (TA.equals(TextAlign.Center)){
				DotX = (int)Math.round((PaperDot - TextDot)/2.0);
			}else if (TA.equals(TextAlign.Right)){
				DotX = PaperDot - TextDot;
			}
			// Text wider than the paper would give a negative x; it starts at the left edge
			// instead.
			if (DotX < 0){
				DotX = 0;
			}
			TagCPCL = "T " + FontName.name + " " + FontName.size + " " + DotX + " " + (NumLine + y) + " " + StrText + "\r\n";
		}
		// The y advances even for Sewoo and ESC, which get no text.
		if (!DupColumn){
			EnterLine(1);
		}
		return TagCPCL;
	}
	
	/**
	 * A CPCL rule from dot x0 to x1, half a line below the current line.
	 */
	public String CPCLPrintLine(int x0, int x1, boolean DupColumn){
		String TagCPCL = "";
		if (PrinterType.Woosim.equals(PT) || PrinterType.Zebra.equals(PT)){
			// With NumLineWidth 30, the rule lies 15 dots below the current y; the last field is
			// the line thickness.
			int y = NumLine + (NumLineWidth/2);
			TagCPCL = "LINE " + x0 + " " + y + " " + x1 + " " + y + " 1" + "\r\n";
		}
		if (!DupColumn){
			EnterLine(1);
		}
		return TagCPCL;
	}
	
	/**
	 * The text padded with spaces to the width of its column (set by SetColumnPaper), placed by
	 * TA, or cut to that width; e.g. "1" in a 5-letter column right-aligned is "    1".
	 */
	public String CPCLText(PaperColumn PC, String StrText, TextAlign TA){
		CalculateLimitLetter(PC, StrText);
		// Too-long text is cut to the column width and not padded.
		if (_TotalSpaceInColumn < 0){
			return CM.SubStringText(StrText, _TotalCurrentLimitLetter);
		}
		int SpaceLeft = 0;
		if (TA.equals(TextAlign.Right)){
			SpaceLeft = _TotalSpaceInColumn;
		}else if (TA.equals(TextAlign.Center)){
			SpaceLeft = (int)Math.round(_TotalSpaceInColumn/2.0);
		}
		return CM.RepeatString(StrSpace, SpaceLeft) + StrText + CM.RepeatString(StrSpace, _TotalSpaceInColumn - SpaceLeft);
	}
	
	/**
	 * The NumLine parameter is the label height in dots and hides the field. The header is the
	 * CPCL label start "! 0 200 200 height 1", followed by the commands and PRINT. Sewoo and ESC
	 * send nothing and report true.
	 */
	public boolean SendDataPrinter(BluetoothPrintService mPrintService, Section Section ,int NumLine, String CmdPrinter){		
		boolean St = false;
		try{
			
			St = false;					
			String StrCmd="";	
			if (PT.equals(PrinterType.Woosim)){
				StrCmd = StrCmd + "! 0 200 200 " + NumLine  + " 1" + "\r\n" + "ON-FEED IGNORE" + "\r\n";
	           	StrCmd = StrCmd + "LEFT" + "\r\n";
				StrCmd = StrCmd + CmdPrinter;
				StrCmd = StrCmd + "PRINT" + "\r\n";	           		
				byte[] ByteData = StrCmd.getBytes("CP874");
				mPrintService.write(ByteData);
				
				St = true;
				// Blocks the caller for 1 s after the write (2.3 s for Zebra). An interrupt during
				// the wait still returns true, since St is already set, and the interrupt flag is
				// restored.
				Thread.sleep(1000);
			}else if (PT.equals(PrinterType.Zebra)){
				StrCmd = StrCmd + "! 0 200 200 " + NumLine  + " 1" + "\r\n" + "ON-FEED IGNORE" + "\r\n";
	           	StrCmd = StrCmd + "LEFT" + "\r\n";
				StrCmd = StrCmd + CmdPrinter;
				StrCmd = StrCmd + "PRINT" + "\r\n";
				
				byte[] ByteData = StrCmd.getBytes("CP874");
				mPrintService.write(ByteData);
				St = true;
				Thread.sleep(2300);
			}else if (PT.equals(PrinterType.Sewoo)){
				St = true;
			}else if (PT.equals(PrinterType.ESC)){
				St = true;
			}						
			
		}catch (Exception ex){
			if (ex instanceof InterruptedException){
				Thread.currentThread().interrupt();
			}else{
				ex.printStackTrace();
			}
		}
		
		return St;
	}
	
	/**
	 * ColumnWidth must already be set by SetColumnPaper, or the length check throws. A column at
	 * or past the array end leaves both space and limit at 0.
	 */
	public void CalculateLimitLetter(PaperColumn PC,String StrText ){
		_CountLetter = CM.CountLetter(CM.ReplaceSpecialTag(StrText));
		_TotalSpaceInColumn = 0;
		_TotalCurrentLimitLetter = 0;
		
		if (PC.value < ColumnWidth.length){
			_TotalSpaceInColumn = ColumnWidth[PC.value] - _CountLetter;	
			_TotalCurrentLimitLetter = ColumnWidth[PC.value];
		}				
	}
	
	/**
	 * Index 0 holds 0, so this sums the columns 1..IndexColumn, and IndexColumn must be below
	 * ColumnWidth.length.
	 */
	public int SumColumnWidth(int IndexColumn){
		int x;
		int Result=0;
		for (x = 0; x <= IndexColumn; x++) {
	    	Result += ColumnWidth[x];
	    }
		return Result;
	}
	
	public void SetColumnPaper(int ColumnUse,int ColumnSpace,
			int Column1Width,int Column2Width,int Column3Width,int Column4Width,int Column5Width,
			int Column6Width, int Column7Width,int Column8Width){
		
		TotalColumnUse = ColumnUse;
		TotalColumnSpace = ColumnSpace;
	
		// One extra slot keeps slot 0 at 0 so that PaperColumn values index directly. Widths for
		// columns beyond ColumnUse are ignored, and a ColumnUse above 8 leaves the extra slots at
		// 0.
		TotalColumnWidth  = new int[ColumnUse+1];		
		ColumnWidth  = new int[ColumnUse+1];		
		if (ColumnUse >= 1){TotalColumnWidth[0] = 0; }
		if (ColumnUse >= 1){ColumnWidth[0] = 0; }
		if (ColumnUse >= 1){ColumnWidth[1] = Column1Width; }
		if (ColumnUse >= 2){ColumnWidth[2] = Column2Width; }
		if (ColumnUse >= 3){ColumnWidth[3] = Column3Width; }
		if (ColumnUse >= 4){ColumnWidth[4] = Column4Width;}
		if (ColumnUse >= 5){ColumnWidth[5] = Column5Width;}
		if (ColumnUse >= 6){ColumnWidth[6] = Column6Width;}
		if (ColumnUse >= 7){ColumnWidth[7] = Column7Width;}
		if (ColumnUse >= 8){ColumnWidth[8] = Column8Width;}
		
		CheckLimitLetterNoSpace();	
		
	}
	
	/**
	 * Copies the widths into TotalColumnWidth, then takes the gap off each column except slot 0
	 * and the last. For example, 20, 14, 14 with gap 2 become 18, 12, 14.
	 */
	private void CheckLimitLetterNoSpace(){
		int x;		 
		for (x = 0; x<ColumnWidth.length; x++) {
			TotalColumnWidth[x] = ColumnWidth[x];
			
			if (x == TotalColumnUse){
				ColumnWidth[x] = TotalColumnWidth[x];			
			}else if (x > 0){
				ColumnWidth[x] = ColumnWidth[x] - TotalColumnSpace;
			}
		 }		
	}
	
	public PrinterType GetPrinterType(){
		return PT;
	}
	
	public void SetPaperType(PaperType PaperType){
		PPT = PaperType;		
	}
	
	public void SetPaperWidth(int PaperWidth){
		TotalPaperWidth = PaperWidth;		
	}
	
	public void SetPrinter(String UserPrinterType){
		// The type comes from UserPrinterType; any other name falls back to ESC.
		if ("Woosim".equals(UserPrinterType)){
			this.PT = PrinterType.Woosim;
		}else if ("Zebra".equals(UserPrinterType)){
			this.PT = PrinterType.Zebra;
		}else if ("Sewoo".equals(UserPrinterType)){
			this.PT = PrinterType.Sewoo;
		}else{
			this.PT = PrinterType.ESC;
		}
	}
	
	/**
	 * Must follow SetPrinter. Sewoo and ESC get no font, so the CPCL text builders work only for
	 * Woosim and Zebra.
	 */
	public void SetFontName(){
		if (PrinterType.Woosim.equals(PT)){
			FontName = PrinterFontName.WName7;
		}else if (PrinterType.Zebra.equals(PT)){
			FontName = PrinterFontName.ARIALUNI_CPF;
		}else if (PrinterType.Sewoo.equals(PT)){
			FontName = null;
		}else if (PrinterType.ESC.equals(PT)){
			FontName = null;
		}
		
	}
	
	//public function
	public void SetNewNumLine(int NumLineWidth){
		NumLine = NumLineWidth;
	}
	
	/**
     * new line
     */
	public String EnterLine(int AmountLine){		
		// For example, AmountLine 2 moves y down 60 dots.
		NumLine = NumLine + (NumLineWidth*AmountLine);
		// CPCL places text by y, so moving down adds no command text.
		return "";
	}
	
	/**
     * Value total number Line
     */
	public int TotalNumLine(){			
		// The current y in dots, which can serve as the label height given to SendDataPrinter.
		return NumLine;
	}

}
