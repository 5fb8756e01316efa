/*
 * Exercises the out-of-hospital referral search. The path runs from ReferralModeActivity into
 * OtherHospitalListActivity, then narrows the list through the location and category popup menus.
 * Each narrowing is checked against the parameters it sends to
 * doctorclinic_getHospitalListWithCategory. Popups are read through menu(), which measures and
 * lays out the latest PopupWindow's content so its views can be found and tapped. One test calls
 * the location helpers directly, building BDLocation fixes by reflection, to check how unknown
 * provinces, cities and districts are cleared or replaced.
 */
package com.selvotec.android.internethospital;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.selvotec.android.base.locations.BdLocationHelpter;
import com.selvotec.android.base.locations.HospitalLocation;
import com.selvotec.android.doctor.AppRule;
import com.selvotec.android.doctor.Ui;
import com.selvotec.android.internethospital.checklist.DepartmentSelectActivity;
import com.selvotec.android.internethospital.checklist.ReferralModeActivity;
import com.selvotec.android.internethospital.checklist.searchbyhospital.HospitalLocationHelper;
import com.selvotec.android.internethospital.checklist.searchbyhospital.OtherHospitalListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 转给院外医生 (a flow's referral): the hospitals of the located area, narrowed by district and by category. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h900dp")
public class HospitalSearchJobsTest {
    @Rule public final AppRule app = new AppRule();
    /**
     * Launch context for ReferralModeActivity, rebuilt before every test.
     */
    private Activity caller;

    @Before
    public void signIn() {
        Ui.signIn();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private OtherHospitalListActivity openSearch() {
        // Patient 6001 and team 7701 are passed in here and must come out again on the department
        // screen's intent.
        ReferralModeActivity.startActivity(caller, "6001", "7701");
        ReferralModeActivity mode = Ui.follow(ReferralModeActivity.class);
        // Choosing the out-of-hospital mode opens the hospital list.
        Ui.tap(mode, "转给院外医生");
        return Ui.follow(OtherHospitalListActivity.class);
    }

    /** The popup menu on top, laid out as a 360x640dp phone's window would (Robolectric does not lay out popups). */
    private static View menu() {
        // The most recently shown popup is read from the application's shadow; the assertion fails
        // early if the last tap opened nothing.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the menu shows", w != null && w.isShowing());
        View content = w.getContentView();
        // dp sizes become pixels through the display density; at a density of 2, for example, the
        // specs are 720 by 1280 px.
        float density = content.getResources().getDisplayMetrics().density;
        content.measure(View.MeasureSpec.makeMeasureSpec((int) (360 * density), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (640 * density), View.MeasureSpec.EXACTLY));
        // Measuring and then laying out gives every view in the menu a size and a position, which
        // the shown popup otherwise lacks in this test.
        content.layout(0, 0, (int) (360 * density), (int) (640 * density));
        return content;
    }

    @Test
    public void hospitalsOfTheLocatedCityAreListedAndADistrictOrProvinceNarrowsThem() {
        OtherHospitalListActivity a = openSearch();
        String texts = Ui.await(a, "北京大学人民医院");
        // No location fix is given in the test, so the search defaults to Beijing; the space after
        // 北京 matches the header's city-then-district form, as in 北京 朝阳区.
        assertTrue("without a fix the search starts in Beijing: " + texts, texts.contains("北京 ") && texts.contains("北京协和医院"));
        Map<String, String> sent = Ui.sent(app, "doctorclinic_getHospitalListWithCategory");
        assertEquals("北京", sent.get("city"));
        // For the default area only the city is sent, and province stays absent.
        assertNull(sent.get("province"));

        Ui.tap(a, "ll_location");
        String shown = Ui.texts(menu());
        // The menu shows the failed fix, the key-areas group, the provinces and the current city's
        // districts together.
        assertTrue(shown, shown.contains("定位失败") && shown.contains("重点地区") && shown.contains("河北") && shown.contains("朝阳区"));
        Ui.tap(Ui.find(menu(), "朝阳区"));
        sent = Ui.sent(app, "doctorclinic_getHospitalListWithCategory");
        assertEquals("北京", sent.get("city"));
        // The request keeps the city and drops the trailing 区, so 朝阳区 goes out as 朝阳 while the
        // header shows the full name.
        assertEquals("a district goes without its 区", "朝阳", sent.get("district"));
        assertTrue(Ui.texts(a), Ui.texts(a).contains("北京 朝阳区"));

        Ui.tap(a, "ll_location");
        // Tapping a province does not search yet; it swaps the menu to that province's cities,
        // such as 唐山.
        Ui.tap(Ui.find(menu(), "河北"));
        assertTrue(Ui.texts(menu()).contains("唐山"));
        Ui.tap(Ui.find(menu(), "石家庄"));
        sent = Ui.sent(app, "doctorclinic_getHospitalListWithCategory");
        // Picking a city in another province sends both the province and the city.
        assertEquals("河北", sent.get("province"));
        assertEquals("石家庄", sent.get("city"));

        // The server's reply for the Hebei search still lists 北京协和医院, so that is the hospital
        // tapped.
        Ui.await(a, "北京协和医院");
        Ui.tap(a, "北京协和医院");
        android.content.Intent department = Ui.started();
        // A hospital tap goes straight to department selection, carrying the patient and team ids.
        assertEquals(DepartmentSelectActivity.class.getName(), department.getComponent().getClassName());
        assertEquals("6001", department.getStringExtra("patientId"));
        assertEquals("7701", department.getStringExtra("doctorTeamHotId"));
    }

    @Test
    public void aCategoryShowsOnlyItsHospitalsAndAnAreaWithoutHospitalsSaysSo() throws Exception {
        OtherHospitalListActivity a = openSearch();
        Ui.await(a, "北京市平谷区医院");
        Ui.tap(a, "rl_hospital_types");
        Ui.tap(Ui.find(menu(), "二级医院"));
        String texts = Ui.texts(a);
        // Choosing 二级医院 keeps 北京市平谷区医院 and drops 北京协和医院, and the chosen label shows on screen.
        assertTrue(texts, texts.contains("二级医院") && texts.contains("北京市平谷区医院") && !texts.contains("北京协和医院"));

        // From here on the server answers with no hospitals and only the catch-all category, so
        // the next area picked is empty.
        app.reply("doctorclinic_getHospitalListWithCategory", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"category\":[\"全部医院分类\"],\"categoryHospital\":[]}}");
        Ui.tap(a, "ll_location");
        Ui.tap(Ui.find(menu(), "东城区"));
        // An empty result shows the no-hospitals message in place of the list.
        assertTrue(Ui.await(a, "该地区暂无可转诊的医院").contains("该地区暂无可转诊的医院"));
    }

    @Test
    public void aCategoryOfAnAreaWithoutHospitalsShowsNoneOfTheLastAreas() throws Exception {
        OtherHospitalListActivity a = openSearch();
        Ui.await(a, "北京市平谷区医院");
        // This empty reply still offers 二级医院, so the category menu can be used on an area without
        // hospitals.
        app.reply("doctorclinic_getHospitalListWithCategory", "{\"errorCode\":0,\"msg\":\"\",\"content\":{\"category\":[\"全部医院分类\",\"二级医院\"],\"categoryHospital\":[]}}");
        Ui.tap(a, "ll_location");
        Ui.tap(Ui.find(menu(), "东城区"));
        Ui.await(a, "该地区暂无可转诊的医院");
        Ui.tap(a, "rl_hospital_types");
        Ui.tap(Ui.find(menu(), "二级医院"));
        String texts = Ui.texts(a);
        // Filtering an empty area by category must not bring back any hospital from the earlier
        // Beijing results.
        assertTrue(texts, texts.contains("该地区暂无可转诊的医院") && !texts.contains("北京协和医院") && !texts.contains("北京市平谷区医院"));
    }

    @Test
    public void placesOutsideTheAreaListsAreDropped() {
        // filterLoction empties a city that is not listed under its province and a district that
        // is not listed under its city: 太原 under 河北, and 浦东新区 under 北京.
        HospitalLocation wrongCity = new HospitalLocation();
        wrongCity.setProvince("河北");
        wrongCity.setCity("太原");
        HospitalLocationHelper.filterLoction(wrongCity);
        assertEquals("", wrongCity.getCity());

        HospitalLocation wrongDistrict = new HospitalLocation();
        wrongDistrict.setCity("北京");
        wrongDistrict.setDistrict("浦东新区");
        HospitalLocationHelper.filterLoction(wrongDistrict);
        assertEquals("", wrongDistrict.getDistrict());

        // A mainland fix is reported as 定位成功, and 石家庄市 comes back as 石家庄.
        assertEquals("定位成功", BdLocationHelpter.getFormateLoc(fix("河北省", "石家庄市", "长安区")).getMsg());
        assertEquals("石家庄", BdLocationHelpter.getFormateLoc(fix("河北省", "石家庄市", "长安区")).getCity());
        // A Hong Kong fix is reported as outside the covered area, and the city falls back to 北京.
        HospitalLocation abroad = BdLocationHelpter.getFormateLoc(fix("香港特别行政区", "香港", "中西区"));
        assertEquals("定位到港澳台或国外", abroad.getMsg());
        assertEquals("北京", abroad.getCity());
    }

    private static BDLocation fix(String province, String city, String district) {
        // The fields are written by reflection, so a fix can be built without the location SDK
        // reporting one.
        BDLocation l = new BDLocation();
        ReflectionHelpers.setField(l, "province", province);
        ReflectionHelpers.setField(l, "city", city);
        ReflectionHelpers.setField(l, "district", district);
        return l;
    }
}
