/*
 * The AsyncTask is executed once: onPreExecute disables the address view, doInBackground parses
 * the asset on a worker thread, and onPostExecute stores the list and re-enables the view. Each
 * showAddressDialog builds a fresh dialog from a copy of that list. Three NumberPickers cascade,
 * with a province change refilling cities and counties and a city change refilling counties. Only
 * the confirm button stores the selection and notifies the listener.
 */
package com.hn.library.picker.address_picker;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hn.library.R;
import com.hn.library.utils.HnToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the region list (assets/city.json: {province: {city: [county, ...]}}) off the main
 * thread; the address view stays disabled until it is there. showAddressDialog then lets the
 * user pick province, city and county; the pick is kept (getSelect...) and handed to the
 * listener. With secret, the list starts with a 保密 entry.
 */
public class HnAddressPickerTask extends AsyncTask<Void, Void, List<Province>> {

    public interface onPickedListener {
        void onPicked(String provinceName, String cityName, String countyName);
    }

    private final Activity mActivity;
    private final TextView mView;
    private List<Province> mData;
    private Province mProvince;
    private City mCity;
    private County mCounty;

    public HnAddressPickerTask(Activity activity, TextView view) {
        mActivity = activity;
        mView = view;
    }

    @Override
    protected void onPreExecute() {
        // Disabled while parsing, so the user cannot ask for the dialog before data exists.
        mView.setEnabled(false);
    }

    @Override
    protected List<Province> doInBackground(Void... params) {
        List<Province> list = new ArrayList<>();
        try {
            InputStream in = mActivity.getAssets().open("city.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at the end of the asset.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            for (Iterator<String> p = root.keys(); p.hasNext(); ) {
                Province province = new Province(p.next());
                JSONObject cities = root.getJSONObject(province.getName());
                for (Iterator<String> c = cities.keys(); c.hasNext(); ) {
                    City city = new City(c.next());
                    JSONArray counties = cities.getJSONArray(city.getName());
                    for (int i = 0; i < counties.length(); i++) city.counties.add(new County(counties.getString(i)));
                    province.cities.add(city);
                }
                list.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        // An empty result keeps showAddressDialog on its loading toast indefinitely.
        mData = provinces;
        mView.setEnabled(true);
    }

    public Province getSelectProvince() {
        return mProvince;
    }

    public City getSelectCity() {
        return mCity;
    }

    public County getSelectCounty() {
        return mCounty;
    }

    public void showAddressDialog(boolean secret, Province province, City city, County county, boolean cancelable,
                                  final onPickedListener listener) {
        if (mData == null || mData.isEmpty()) {
            HnToastUtils.showToastShort("地区数据加载中");
            return;
        }
        // The copy keeps the 保密 entry out of mData, so it is not added again on the next call.
        final List<Province> data = new ArrayList<>(mData);
        if (secret) {
            // One province, one city and one county, so all three pickers have a value when 保密 is
            // chosen.
            Province none = new Province("保密");
            City noCity = new City("保密");
            noCity.counties.add(new County("保密"));
            none.cities.add(noCity);
            data.add(0, none);
        }
        final Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(R.layout.hn_dialog_address);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        final NumberPicker pp = (NumberPicker) dialog.findViewById(R.id.hn_picker_province);
        final NumberPicker cp = (NumberPicker) dialog.findViewById(R.id.hn_picker_city);
        final NumberPicker ap = (NumberPicker) dialog.findViewById(R.id.hn_picker_county);
        // Initial selections are matched by toString, which for City and County is the name; no
        // match selects the first entry.
        fill(pp, data, province);
        // City and county lists follow whatever province the first picker ended on.
        fill(cp, data.get(pp.getValue()).cities, city);
        fill(ap, data.get(pp.getValue()).cities.get(cp.getValue()).counties, county);
        pp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The old city index means nothing in another province, so both lower pickers
                // restart at their first entry.
                fill(cp, data.get(newVal).cities, null);
                fill(ap, data.get(newVal).cities.get(0).counties, null);
            }
        });
        cp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(ap, data.get(pp.getValue()).cities.get(newVal).counties, null);
            }
        });
        dialog.findViewById(R.id.hn_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.hn_picker_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the previous selection untouched; only confirm replaces it.
                mProvince = data.get(pp.getValue());
                mCity = mProvince.cities.get(cp.getValue());
                // A city without counties shows one blank entry and yields County(""), so the
                // listener receives "".
                mCounty = mCity.counties.isEmpty() ? new County("") : mCity.counties.get(ap.getValue());
                dialog.dismiss();
                if (listener != null) {
                    listener.onPicked(mProvince.getName(), mCity.getName(), mCounty.getName());
                }
            }
        });
        // Shown as a full-width panel at the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Shows the items' names in the picker and selects the one named like selected (else the
     * first).
     */
    private static void fill(NumberPicker picker, List<?> items, Object selected) {
        // At least one slot, since NumberPicker needs a non-empty list. The "" in slot 0 remains
        // only when items is empty.
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).toString();
            // No break, so with duplicate names the last match wins. For example, selecting "B" in
            // [A, B, C] gives index 1.
            if (selected != null && names[i].equals(selected.toString())) index = i;
        }
        // Cleared first because the old array may be shorter than the new range, and NumberPicker
        // requires the array to cover it.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(index);
        // Set after the range, so the wheel stops at both ends instead of wrapping.
        picker.setWrapSelectorWheel(false);
    }
}
