/*
 * Lets the user pick a province, city and district from region data cached in a file named
 * "pro.txt", parsed by RegionParser into a Tab whose provinces hold cities, which in turn hold
 * areas. onCreate applies the "showArea" intent extra, loads the data and binds the province
 * spinner to a selection listener. The load methods share state: they rewrite the name arrays that
 * feed the spinners and the name-to-id maps. loadCities must run before loadDistricts, because
 * district loading is keyed on cityNames. Page analytics start on resume and end on pause.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.json.JsonDataException;
import com.quarivo.f2c.mould.parser.RegionParser;
import com.quarivo.f2c.mould.types.Badge;
import com.quarivo.f2c.mould.types.KeyValue;
import com.quarivo.f2c.mould.types.Link;
import com.quarivo.f2c.mould.types.Tab;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.view.TitleBar;

import java.io.File;
import java.util.HashMap;

public class AreaSelectionActivity extends Activity {
   Spinner provinceSpinner;
   Spinner citySpinner;
   Spinner districtSpinner;
   Integer provinceIndex;
   Integer cityIndex;
   String provinceName;
   String cityName;
   String districtName;
   EditText inputField;
   Resources resources;

   private Tab profile = null;
   /**
    * Each map goes from display name to id; if two entries share a name, the later one overwrites
    * the earlier.
    */
   HashMap<String, String> provinceCodes = new HashMap<String, String>();
   HashMap<String, String> cityCodes = new HashMap<String, String>();
   HashMap<String, String> districtCodes = new HashMap<String, String>();

   /**
    * Each array starts with one empty entry, so index 0 exists before any data loads;
    * loadDistricts returns early when given that empty name.
    */
   String[] provinceNames = {
      ""
   };

   String[] cityNames = {
      ""
   };

   String[] districtNames = {
      ""
   };
   /**
    * Decides whether the area layout and its divider are shown; it is set from the intent in
    * onCreate.
    */
   boolean showArea = true;
   private ArrayAdapter provinceAdapter;
   ArrayAdapter cityAdapter;
   ArrayAdapter districtAdapter;
   private RelativeLayout areaLayout;
   private View areaDivider;

   /**
    * A null string becomes ""; any other value, including "", is returned unchanged.
    */
   final String nonEmpty(String str) {
      return str == null || "".equals(str) ? "" : str;
   }

   private void setupTitleBar() {
      ((TitleBar) findViewById(R.id.titlebar)).setTitleText(R.string.areaselection).setBackVisible(false)
              .setActionText(R.string.detail_complete).setOnActionListener(new AreaSelectionTitleListener(this));
   }

   /**
    * Builds a fresh adapter over the given names, using the same item and drop-down layout ids as
    * the province spinner, and attaches it to the spinner.
    */
   final void bindSpinner(Spinner spinner, ArrayAdapter arrayadapter, String[] as) {
      arrayadapter = new ArrayAdapter(this, 0x1090008, as);
      arrayadapter.setDropDownViewResource(0x1090009);
      spinner.setAdapter(arrayadapter);
   }

   // Fills the district names and the name -> id map for the given province and city
   final void loadDistricts(String anmeName, String cityName) {

       // A null or empty name on either side leaves the previous districtNames and districtCodes
       // in place.
       if(anmeName == null || "".equals(anmeName) || cityName == null || "".equals(cityName)) {
           return;
       }

       // The map is cleared so ids from a previously chosen city do not linger, but districtNames
       // is replaced only when a matching province and city are found.
       districtCodes.clear();
       for(int j = 0; j< profile.provinces.size(); j++) {
           if(anmeName.equals(((Badge)profile.provinces.get(j)).name)) {
              for(int k = 0; k< ((Badge)profile.provinces.get(j)).cities.size(); k++) {
                  if(cityName.equals(((Link)((Badge)profile.provinces.get(j)).cities.get(k)).name)) {
                     // The array is sized to the matched city's areas; for example, three areas
                     // give a three-slot array and three map entries, unless area names repeat.
                     districtNames = new String[((Link)((Badge)profile.provinces.get(j)).cities.get(k)).areas.size()];
                      for (int l = 0; l < ((Link) ((Badge) profile.provinces.get(j)).cities.get(k)).areas.size(); l++) {
                          districtCodes.put(((KeyValue) ((Link) ((Badge) profile.provinces.get(j)).cities.get(k)).areas.get(l)).name,
                                  ((KeyValue) ((Link) ((Badge) profile.provinces.get(j)).cities.get(k)).areas.get(l)).id);
                          districtNames[l] = ((KeyValue) ((Link) ((Badge) profile.provinces.get(j)).cities.get(k)).areas.get(l)).name;
                      }
                      }
                  }
              }
       }
   }

    // Reads the region data from "pro.txt" and fills the province spinner
    private void loadSavedData() {
       // The file is read from the app's cache directory.
       String json = FileUtils2.readFileContent(new File(FileUtils.getCacheDirectory(this).getPath(), "pro.txt"));

       Log.d("fcc", json);
       try {
           RegionParser parser = new RegionParser();
           // If parsing throws JsonDataException, the stack trace is printed and profile keeps its
           // previous value, so the province list is not rebuilt.
           profile = (Tab) parser.parseEntity(json);

           if (profile != null) {
               provinceNames = new String[profile.provinces.size()];
               for(int i = 0; i< profile.provinces.size(); i++) {
                   provinceCodes.put(((Badge)profile.provinces.get(i)).name, ((Badge)profile.provinces.get(i)).id);
                   provinceNames[i] = ((Badge)profile.provinces.get(i)).name;
               }

               // The first province and its first city are preloaded so the spinner's initial
               // selection has matching lists. The order matters because loadDistricts reads the
               // cityNames that loadCities has just filled.
               loadCities(provinceNames[0]);
               loadDistricts(provinceNames[0], cityNames[0]);

               setupProvinceSpinner();
           }
       } catch (JsonDataException e) {
           e.printStackTrace();
       }
    }

   // Fills the city names and the name -> id map for the given province
   final void loadCities(String provinceName) {
       if(provinceName == null || "".equals(provinceName)) {
           return;
       }

       cityCodes.clear();
       for(int j = 0; j< profile.provinces.size(); j++) {
           if(provinceName.equals(((Badge)profile.provinces.get(j)).name)) {
              // The array is replaced only for the province whose name matches; if none matches,
              // the earlier cityNames remain.
              cityNames = new String[((Badge)profile.provinces.get(j)).cities.size()];
              for(int i = 0; i< ((Badge)profile.provinces.get(j)).cities.size(); i++) {
                  cityCodes.put(((Link)((Badge)profile.provinces.get(j)).cities.get(i)).name, ((Link)((Badge)profile.provinces.get(j)).cities.get(i)).id);
                  cityNames[i] = ((Link)((Badge)profile.provinces.get(j)).cities.get(i)).name;
              }
           }
       }
   }

   private void setupProvinceSpinner() {
      provinceSpinner = (Spinner)findViewById(R.id.spinner_1);
      provinceSpinner.setPrompt(resources.getString(R.string.select_province));
      // The two hex ids serve as the item layout and the drop-down layout.
      provinceAdapter = new ArrayAdapter(this, 0x1090008, provinceNames);
      provinceAdapter.setDropDownViewResource(0x1090009);
      provinceSpinner.setAdapter(provinceAdapter);
      // Selection events go to AreaSelectionSpinnerListener, which receives this activity.
      provinceSpinner.setOnItemSelectedListener(new AreaSelectionSpinnerListener(this));
   }

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setContentView(R.layout.area_selection);
      setupTitleBar();

      areaLayout = (RelativeLayout)findViewById(R.id.area_options);
      areaDivider = findViewById(R.id.area_divider);
      inputField = (EditText)findViewById(R.id.detailaddr);


      resources = getResources();
      // A missing extra defaults to true, which shows the area block.
      showArea = getIntent().getBooleanExtra("showArea", true);

      if (showArea) {
         areaLayout.setVisibility(View.VISIBLE);
         areaDivider.setVisibility(View.VISIBLE);
      } else {
         areaLayout.setVisibility(View.GONE);
         areaDivider.setVisibility(View.GONE);
      }

       // Data is loaded from the file only when no profile is held yet; otherwise the lists are
       // rebuilt from the existing profile in the same order as loadSavedData.
       if(profile == null) {
           loadSavedData();
       } else {
           provinceNames = new String[profile.provinces.size()];
           for(int i = 0; i< profile.provinces.size(); i++) {
               provinceCodes.put(((Badge)profile.provinces.get(i)).name, ((Badge)profile.provinces.get(i)).id);
               provinceNames[i] = ((Badge)profile.provinces.get(i)).name;
           }

           loadCities(provinceNames[0]);
           loadDistricts(provinceNames[0], cityNames[0]);
       }

       setupProvinceSpinner();
   }

   @Override
   public void onPause() {
      super.onPause();
      // Ends the "AreaSelect" page and shuts analytics down, pairing with the start and initialize
      // calls in onResume.
      AnalyticsHelper.pageEnd(this, "AreaSelect");
      AnalyticsHelper.shutdown(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      AnalyticsHelper.pageStart(this, "AreaSelect");
      AnalyticsHelper.initialize(this);
   }
}
