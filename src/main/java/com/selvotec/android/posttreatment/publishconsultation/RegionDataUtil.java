/*
 * Keeps a province, city and district hierarchy that is stored as a file on external storage and
 * parsed as JSON, and tracks its version in SharedPreferences. needUpdateRegionData compares a
 * server version with the stored one and records the new version at once. The data is written
 * through saveFileFromString, and getRegionData parses it once into the static entity. The list
 * lookups then index into that entity by province and city position. Most file helpers print and
 * swallow exceptions and return an empty or false result.
 */
package com.selvotec.android.posttreatment.publishconsultation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.selvotec.android.doctor.SelvotecApplication;
import com.google.gson.Gson;
import com.selvotec.android.posttreatment.publishconsultation.entity.ConsultAreaDataEntity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.apache.http.util.EncodingUtils;

public class RegionDataUtil {
    /**
     * getRegionData returns this whenever it is non-null, so a region file rewritten later is not
     * re-read while it stays set.
     */
    public static ConsultAreaDataEntity entity = null;
    public static final String REGION_CONFIG_FILE = "regionConfig";
    /**
     * Null until the first getRegionVersionShare call, so read it through that method rather than
     * directly.
     */
    public static SharedPreferences sRegionVersionShare = null;
    public static final String REGION_VERSION = "regionVer";
    /**
     * Built from the external storage root when the class loads. The region file is this folder
     * plus REGION_DATA_FILENAME, the same path that isRegionFileExist and getRegionData use.
     * Despite the .xml name, Gson parses the content as JSON.
     */
    public static final String REGION_DATA_FOLDER_NAME = Environment.getExternalStorageDirectory() + "/.selvotec_doctor/regionData";
    public static final String REGION_DATA_FILENAME = "regionData.xml";
    public static final String STAT_DATA_FILENAME = Environment.getExternalStorageDirectory() + File.separator + "statData.txt";

    public static SharedPreferences getRegionVersionShare() {
        if (sRegionVersionShare == null) {
            sRegionVersionShare = SelvotecApplication.getInstance().getSharedPreferences(REGION_CONFIG_FILE, Context.MODE_PRIVATE);
        }
        return sRegionVersionShare;
    }

    /**
     * 设置地区数据版本号
     */
    public static void setRegionVersionValue(String versionValue) {
        SharedPreferences.Editor Editor = getRegionVersionShare().edit();
        Editor.putString(REGION_VERSION, versionValue);
        Editor.commit();
    }

    /**
     * 获取地区数据版本号
     */
    public static String getRegionVersionValue() {
        // Returns "0.0" until a version has been stored, so any remote version above zero compares
        // as newer.
        return getRegionVersionShare().getString(REGION_VERSION, "0.0");
    }

    /**
     * Both versions are compared as floats, so "1.10" equals "1.1" and is older than "1.2". A
     * non-blank remote value that is not a number throws NumberFormatException. Example: local
     * "1.5" and remote "2.0" returns true and stores "2.0". The version is stored before any data
     * is saved, so if the save then fails, a later call with the same remote value returns true
     * only when the file is missing.
     */
    public static boolean needUpdateRegionData(final String remoteVer) {
        boolean needUpdate = false;
        String localVer = RegionDataUtil.getRegionVersionValue();
        // A missing file forces an update even when remoteVer is blank; a blank value is not
        // saved as the version.
        if ((!StringUtils.isBlank(remoteVer) && (Float.parseFloat(remoteVer) > Float.parseFloat(localVer))) || !isRegionFileExist()) {
            needUpdate = true;
            if (!StringUtils.isBlank(remoteVer)) {
                RegionDataUtil.setRegionVersionValue(remoteVer);
            }
        }
        return needUpdate;
    }

    /**
     * 保存文件数据
     */
    public static void saveFileFromString(String data, String folderName, String fileName) {
        // When a folder is given, its directory tree is created first; otherwise fileName is used
        // as the whole path. An existing file is overwritten, not appended to. Failures are
        // printed and swallowed, so the caller gets no signal.
        BufferedWriter bw = null;
        try {
            File regionDataFile;
            if (!StringUtils.isBlank(folderName)) {
                File f = new File(folderName);
                if (!f.exists()) {
                    f.mkdirs();
                }
                regionDataFile = new File(folderName + File.separator + fileName);
            } else {
                regionDataFile = new File(fileName);
            }
            // createNewFile runs only when the file is missing. If it returns false, nothing is
            // written.
            if (regionDataFile.exists() || regionDataFile.createNewFile()) {
                bw = new BufferedWriter(new FileWriter(regionDataFile));
                bw.write(data, 0, data.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从文件中取数据
     */

    public static String getDataFromFile(String fileName) {
        // Sizes the buffer from available() and fills it with a single read, then decodes it as
        // UTF-8. On any exception it returns the empty string.
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(fileName);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Joins the asset's lines without their line breaks, which suits single-value content such as
     * JSON but not text where newlines matter. If reading fails partway, the lines read so far are
     * returned.
     */
    public static String getDataFromAssets(String fileName) {
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(SelvotecApplication.getInstance().getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Parses only when entity is null. If the file is missing, data stays empty and Gson returns
     * null for empty input, so entity stays null and the next call tries again. getProvinceList
     * catches that case and returns an empty list; getCityByPosition does not.
     */
    public static ConsultAreaDataEntity getRegionData() {
        if (entity != null) {
            return entity;
        } else {
            String data = "";
            if (isRegionFileExist()) {
                data = getDataFromFile(REGION_DATA_FOLDER_NAME + File.separator + REGION_DATA_FILENAME);
            }
            entity = new Gson().fromJson(data, ConsultAreaDataEntity.class);
            return entity;
        }
    }

    public static ArrayList<String> getProvinceList() {
        ArrayList<String> provinceList = new ArrayList<>();
        try {
            provinceList = getRegionData().content.provinces;
        } catch (Exception e) {

        }
        return provinceList;
    }

    /**
     * Returns the city list stored at the province's position. For -1 or an index past the end, it
     * returns a new empty list instead. Example: index 2 with three provinces gives the third
     * list. The list returned is the one held in entity, so changing it changes the cached data.
     */
    public static ArrayList<String> getCityByPosition(int province_index) {
        ArrayList<String> cityList = new ArrayList<>();
        ArrayList<ArrayList<String>> allCityList = getRegionData().content.citys;
        if (province_index != -1 && allCityList != null && province_index < allCityList.size()) {
            cityList = allCityList.get(province_index);
        }
        return cityList;
    }

    /**
     * Both indexes must be set (not -1) and within bounds at each level; otherwise the result is
     * an empty list. Example: (0, 1) returns the districts of the first province's second city.
     */
    public static ArrayList<String> getAreaByPosition(int province_index, int city_index) {
        ArrayList<String> areaList = new ArrayList<>();
        if (province_index != -1 && city_index != -1) {
            ArrayList<ArrayList<ArrayList<String>>> allArea = getRegionData().content.districts;
            if (allArea != null && province_index < allArea.size() && allArea.get(province_index) != null
                    && city_index < allArea.get(province_index).size()) {
                areaList = allArea.get(province_index).get(city_index);
            }
        }
        return areaList;
    }

    /**
     * 判断地区数据文件是否存在
     */
    public static boolean isRegionFileExist() {
        boolean dataFileExist = false;
        try {
            File regionDataFile = new File(REGION_DATA_FOLDER_NAME + File.separator + REGION_DATA_FILENAME);
            dataFileExist = regionDataFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataFileExist;
    }

    /**
     * The same existence check as isRegionFileExist, but for any path given by the caller.
     */
    public static boolean isLocalFileExist(String fileName) {
        boolean dataFileExist = false;
        try {
            File regionDataFile = new File(fileName);
            dataFileExist = regionDataFile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataFileExist;
    }

    /**
     * 向文件追加写入数据
     */
    public static void writeFileData(String fileName, String data) {
        BufferedWriter bw = null;
        try {
            // Append mode creates the file if it is absent and adds each call's data to the end
            // with no separator, so callers must supply their own line breaks.
            bw = new BufferedWriter(new FileWriter(fileName, true));
            bw.append(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
