package com.prirario.smartsales;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the login screens' Setting button: the language and the printer (model and one of
 * the paired Bluetooth devices), saved into app.rbs.
 */
public class ActivitySetting extends AppCompatActivity {

    private static final String[] LANGUAGES = new String[] { "EN", "TH" };
    private static final String[] PRINTER_MODELS = new String[] { "Woosim", "Zebra", "Sewoo" };

    private Spinner spLanguage;
    private Spinner spPrinterModel;
    private Spinner spPrinter;
    private Button btnSave;
    private Button btnBack;
    /** Name and address of each choice of spPrinter; the first is no printer. */
    private final List<String> printerNames = new ArrayList<>();
    private final List<String> printerAddresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RBS.changeLang(RBS.Language, this);
        setContentView(R.layout.activity_setting);
        setTitle(getString(R.string.Setting_Title));

        spLanguage = (Spinner) findViewById(R.id.setting_language);
        spPrinterModel = (Spinner) findViewById(R.id.setting_printer_model);
        spPrinter = (Spinner) findViewById(R.id.setting_printer);
        btnSave = (Button) findViewById(R.id.setting_save);
        btnBack = (Button) findViewById(R.id.setting_back);

        spLanguage.setAdapter(adapter(LANGUAGES));
        spLanguage.setSelection(Math.max(0, indexOf(LANGUAGES, RBS.Language.toUpperCase())));
        spPrinterModel.setAdapter(adapter(PRINTER_MODELS));
        spPrinterModel.setSelection(Math.max(0, indexOf(PRINTER_MODELS, RBS.PrinterModel)));

        printerNames.add("None");
        printerAddresses.add("None");
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
                    printerNames.add(device.getName());
                    printerAddresses.add(device.getAddress());
                }
            }
        } catch (Exception ex) {
            Log.e("ERROR", "ActivitySetting paired devices : " + ex.toString());
        }
        List<String> choices = new ArrayList<>();
        for (int i = 0; i < printerNames.size(); i++) {
            choices.add(i == 0 ? getString(R.string.Setting_NoPrinter) : printerNames.get(i) + " (" + printerAddresses.get(i) + ")");
        }
        spPrinter.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, choices));
        spPrinter.setSelection(Math.max(0, printerAddresses.indexOf(RBS.PrinterAddress)));

        btnSave.setOnClickListener(view -> {
            RBS.Language = LANGUAGES[spLanguage.getSelectedItemPosition()];
            RBS.Update_PropertyFile_Language();
            RBS.changeLang(RBS.Language, this);

            int printer = spPrinter.getSelectedItemPosition();
            RBS.Printer = printer == 0 ? "None" : "Bluetooth";
            RBS.PrinterModel = PRINTER_MODELS[spPrinterModel.getSelectedItemPosition()];
            RBS.PrinterName = printerNames.get(printer);
            RBS.PrinterAddress = printerAddresses.get(printer);
            RBS.Update_PropertyFile_Printer();

            RBS.MessageBox(this, getString(R.string.Setting_Title), getString(R.string.Setting_Saved));
        });

        btnBack.setOnClickListener(view -> {
            startActivity(new Intent(ActivitySetting.this, SmartSalesActivity.class));
            finish();
        });
    }

    private ArrayAdapter<String> adapter(String[] items) {
        return new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items);
    }

    private static int indexOf(String[] items, String item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(item)) return i;
        }
        return -1;
    }
}
