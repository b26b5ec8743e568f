/*
 * Lets the user pick an interface language and a currency before the app starts. fetchLangList
 * reads languages.json from the assets and fills the language spinner. That spinner's listener
 * passes the chosen entry's file name to fetchLangData, which loads it into Messages and relabels
 * the screen. A second spinner maps the chosen currency name to its symbol. Tapping OK stores both
 * choices in preferences and moves to SplashScreenActivity; if no language list loaded, it opens a
 * dialog whose buttons are set to select Turkish or to finish.
 */
package com.zenvevex.restaurant_express_handle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.json_data.Languages_Json;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguageSelection extends BaseActivity {
	String TAG="LanguageSelection";
	Spinner spinnerLanguage;
	Spinner spinnerCurrencies;
	Button btnOK;
	private Gson gson;
	List<Languages_Json> languagesList;
	ArrayList<String> arrayListLanguages;
	TextView txtSelectLanguage, txtSelectCurrencyUnit;
	/**
	 * Holds the file name of the last language file that loaded. It stays empty until
	 * fetchLangData succeeds, and it is the value OK saves as SelectedLanguage.
	 */
	String selectedLang = "";
	/**
	 * Starts as the symbol already in use, so OK keeps that symbol if the user never touches the
	 * currency spinner.
	 */
	String selectedCurrencySymbol = Messages.CurrencySymbol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_languageselection);

		spinnerLanguage = findViewById(R.id.sp_langauge);
		spinnerCurrencies = findViewById(R.id.sp_currencies);
		btnOK = findViewById(R.id.btn_ok);
		txtSelectLanguage = findViewById(R.id.tvLanguage);
		txtSelectCurrencyUnit = findViewById(R.id.txt_select_currency_unit);
		GsonBuilder builder = new GsonBuilder();
		builder.setDateFormat("M/d/yy hh:mm a");
		gson = builder.create();
		arrayListLanguages = new ArrayList<>();
		// Runs before the currency spinner is built; the language spinner only gets an adapter
		// inside it when languages.json has content.
		fetchLangList();

		ArrayAdapter<String> adapterCurrency = new ArrayAdapter<>(this, R.layout.spinner_item, Messages.currencyOptions);
		spinnerCurrencies.setAdapter(adapterCurrency);
		adapterCurrency.setDropDownViewResource(R.layout.spinner_item);
		// The current currency is selected; the listener then reads the matching symbol from
		// currencySymbols, so both lists must stay the same length and order.
		spinnerCurrencies.setSelection(Messages.currencySymbols.indexOf(Messages.CurrencySymbol)); // Selects the current currency
		spinnerCurrencies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				((TextView) parentView.getChildAt(0)).setTextColor(Color.WHITE);
				selectedCurrencySymbol = Messages.currencySymbols.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
				// Handle case when nothing is selected, if necessary
			}
		});

		btnOK.setOnClickListener(v -> {
			// The adapter is null when fetchLangList found no data, so a null adapter and an empty
			// one both count as no languages.
			int totalItem = spinnerLanguage.getAdapter() != null ? spinnerLanguage.getAdapter().getCount() : 0;
			if(totalItem != 0) {
				Functions.saveBooleanPref("HasLangFile", true);
				Functions.saveStringPref("SelectedLanguage", selectedLang);
				Functions.saveStringPref("SelectedCurrencySymbol", selectedCurrencySymbol);
				startActivity(new Intent(this, SplashScreenActivity.class));
				finish();
			} else {
				// Both dialog actions are assigned before ShowDialog is called, the same order
				// used wherever this dialog is opened.
				DialogActivity.RightAction = DialogActivity.ActionSelectTurkish;
				DialogActivity.LeftAction = DialogActivity.ActionFinish;
				DialogActivity.ShowDialog(this, false, false, Messages.NotFoundAnyLanguage, Messages.Yes, Messages.No);
			}
		});
	}

	private void fetchLangList() {
		String data = readDataFromAssets("languages.json");
		if(data != null && data.length() > 0) {
			// The JSON must be a top-level array. Arrays.asList wraps it in a fixed-size list
			// whose indexes match the spinner rows built from it just below.
			languagesList = Arrays.asList(gson.fromJson(data, Languages_Json[].class));
			for(Languages_Json lang:languagesList) {
				arrayListLanguages.add(lang.getLanguageName());
			}
			ArrayAdapter<String> adapterLanguages = new ArrayAdapter<>(this, R.layout.spinner_item, arrayListLanguages);
			spinnerLanguage.setAdapter(adapterLanguages);
			adapterLanguages.setDropDownViewResource(R.layout.spinner_item);
			// getPosition returns -1 when no entry is named exactly "Türkçe".
			spinnerLanguage.setSelection(adapterLanguages.getPosition("Türkçe")); // Selects the default language
			spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					// The guard logs instead of throwing when the first child is missing or is not
					// a TextView.
					if (parentView.getChildAt(0) instanceof TextView && parentView.getChildAt(0) != null) {
						((TextView) parentView.getChildAt(0)).setTextColor(Color.WHITE);
					} else {
						Log.e(TAG, "onItemSelected: First child is not a TextView or is null");
					}
					// The row position indexes languagesList directly; this works because
					// arrayListLanguages was filled from languagesList in the same order.
					fetchLangData(languagesList.get(position).getLangFileName());
				}

				@Override
				public void onNothingSelected(AdapterView<?> parentView) {
					// Handle case when nothing is selected, if necessary
				}
			});
		} else {
			DialogActivity.RightAction = DialogActivity.ActionSelectTurkish;
			DialogActivity.LeftAction = DialogActivity.ActionFinish;
			DialogActivity.ShowDialog(LanguageSelection.this, false, false, Messages.NotFoundAnyLanguage, Messages.Yes, Messages.No);
		}
	}

	private void fetchLangData(String fileName) {
		// A false result shows a dialog and returns early, so the labels and selectedLang keep
		// their earlier values.
		if(!Messages.setData(readDataFromAssets(fileName))) {
			DialogActivity.RightAction = DialogActivity.ActionFinish;
			DialogActivity.ShowDialog(LanguageSelection.this, false, false, Messages.NotFoundDataSelectDifferent, Messages.OK, null);
			return;
		}
		txtSelectLanguage.setText(Messages.SelectLang);
		txtSelectCurrencyUnit.setText(Messages.SelectCurrencyUnit);
		btnOK.setText(Messages.OK);
		// selectedLang is assigned only after a successful load, so OK saves a file name that
		// Messages accepted or the initial empty string.
		selectedLang = fileName;
	}

	/**
	 * Returns the asset's UTF-8 text with its line breaks dropped, because readLine strips
	 * terminators and each line is appended directly. It returns null on an IOException such as a
	 * missing asset, which fetchLangList treats like an empty file.
	 */
	public  String readDataFromAssets(String fileName) {
		try {
			StringBuilder response= new StringBuilder();
			InputStream inputStream = getAssets().open(fileName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
			String line;
			while ((line = reader.readLine()) != null) {
				response.append(line);
			}
			reader.close();
			inputStream.close();
			return response.toString();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "error = " + e.toString());
			return null;
		}
	}
}
