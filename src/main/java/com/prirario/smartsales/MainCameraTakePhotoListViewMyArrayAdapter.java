package com.prirario.smartsales;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

public class MainCameraTakePhotoListViewMyArrayAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] names;
	private final String[] names1;
	private final String[] names2;
	private final Bitmap[] link;

	public MainCameraTakePhotoListViewMyArrayAdapter(Activity context, String[] names, String[] names1, String[] names2, Bitmap[] link) {
		super(context, R.layout.maincustomertakecameralistviewbody, names1);
		this.context = context;
		this.names = names;
		this.names1 = names1;
		this.names2 = names2;
		this.link = link;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View rowView=convertView;
		ViewHolder viewHolder;
		
		if (rowView == null)
		{
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.maincustomertakecameralistviewbody, null, true);
			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.textView = (TextView) rowView.findViewById(R.id.listBodyColump00);
			viewHolder.textView1 = (TextView) rowView.findViewById(R.id.listBodyColump01);
			viewHolder.textView2 = (TextView) rowView.findViewById(R.id.listBodyColump02);
			viewHolder.imageView = (ImageView) rowView.findViewById(R.id.listimg);
			rowView.setTag(viewHolder);
		}
		else
		{
			 viewHolder = (ViewHolder) rowView.getTag();
		}
		
		viewHolder.textView.setText(names[position]);
		viewHolder.textView1.setText(names1[position]);
		viewHolder.textView2.setText(names2[position]);	
		viewHolder.imageView.setImageBitmap(link[position]);

		return rowView;		
	}
	
	private Drawable LoadImageFromWebOperations(String url) 
	{
        try 
        {
            InputStream is = (InputStream) new URL(url).getContent();
            return Drawable.createFromStream(is, "src name");
        }
        catch (Exception e) 
        {
        	System.out.println("Exc="+e);
            return null;
        }
    }
	
    private void DisplayToast(String msg) {
    	Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

	static class ViewHolder 
	{
		public TextView textView;
		public TextView textView1;
		public TextView textView2;
		public ImageView imageView;
	}
}
