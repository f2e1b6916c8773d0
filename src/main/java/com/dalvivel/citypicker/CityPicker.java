/*
 * Shows three single-choice lists that cascade through the region tree read from assets/city.json.
 * Each province object holds a cities array and each city a counties array. Every node has a name,
 * and counties also have a code. The constructor fills the province list and opens the first
 * province and city, while showProvince and showCity refill the lists below and check their first
 * row. After any tap, report reads the three checked positions and sends the names and the county
 * code to the listener.
 */
package com.dalvivel.citypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvivel.cn.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Picks a province, a city and a county from the regions shipped in assets/city.json: a tap
 * on a province or a city takes the first entry below it, and every tap reports the choice.
 */
public class CityPicker extends LinearLayout {

	public interface OnSelectingListener {
		void selected(boolean selected, String province, String city, String county, String code);
	}

	private final JSONArray provinces;
	private final ListView provinceList;
	private final ListView cityList;
	private final ListView countyList;
	private JSONArray cities = new JSONArray();
	private JSONArray counties = new JSONArray();
	private OnSelectingListener listener;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.city_picker, this);
		// The file is read on the UI thread while the view is built. A missing or malformed file
		// becomes an IllegalStateException.
		provinces = read(context);
		provinceList = (ListView) findViewById(R.id.province);
		cityList = (ListView) findViewById(R.id.city);
		countyList = (ListView) findViewById(R.id.couny);
		fill(provinceList, provinces, 0);
		// Opening province 0 also opens its first city, so all three lists start checked at index
		// 0.
		showProvince(0);
		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A province tap resets city and county to their first entries before reporting,
				// so the listener always gets a full triple.
				showProvince(position);
				report();
			}
		});
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A city tap refills only the counties, and the province selection stays as it
				// was.
				showCity(position);
				report();
			}
		});
		countyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				report();
			}
		});
	}

	public void setOnSelectingListener(OnSelectingListener listener) {
		this.listener = listener;
	}

	private static JSONArray read(Context context) {
		try (InputStream in = context.getAssets().open("city.json")) {
			// The \A delimiter matches only at the start of input, so next returns the whole file
			// as one token. An empty file makes next throw NoSuchElementException rather than one
			// of the caught types.
			return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("region data", e);
		}
	}

	private void showProvince(int position) {
		// Every province needs a cities array with at least one city, because showCity(0) runs
		// next on it.
		cities = provinces.optJSONObject(position).optJSONArray("cities");
		fill(cityList, cities, 0);
		showCity(0);
	}

	private void showCity(int position) {
		// Likewise, each city needs a counties array. The county list is refilled with its first
		// row checked, but nothing is reported from here.
		counties = cities.optJSONObject(position).optJSONArray("counties");
		fill(countyList, counties, 0);
	}

	private void fill(ListView list, JSONArray items, int checked) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < items.length(); i++) {
			names.add(items.optJSONObject(i).optString("name"));
		}
		// Single choice mode must be on for setItemChecked and getCheckedItemPosition to track the
		// selection that report reads.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, names));
		// Checking row 0 on every refill means a new province or city always starts with its first
		// child selected.
		list.setItemChecked(checked, true);
	}

	private void report() {
		if (listener == null) {
			return;
		}
		// The positions index the arrays on screen now, since cities and counties are replaced
		// whenever the list above changes. The boolean passed is always true.
		JSONObject province = provinces.optJSONObject(provinceList.getCheckedItemPosition());
		JSONObject city = cities.optJSONObject(cityList.getCheckedItemPosition());
		JSONObject county = counties.optJSONObject(countyList.getCheckedItemPosition());
		listener.selected(true, province.optString("name"), city.optString("name"), county.optString("name"),
				county.optString("code"));
	}
}
