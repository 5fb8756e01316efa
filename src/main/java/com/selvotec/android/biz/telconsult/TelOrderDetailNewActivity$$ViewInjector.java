/*
 * Binds the views of TelOrderDetailNewActivity to its fields and unbinds them. inject looks up
 * each id through the ButterKnife.Finder against source and casts the result to the field's
 * declared type, and reset sets the same fields back to null. Both methods cover the same field
 * list, so a field added to only one of them is either never bound or still held after reset.
 * inject has to run before the activity touches any of these fields, which is why the activity's
 * onViewCreated calls ButterKnife.inject before it sets any listener.
 */
package com.selvotec.android.biz.telconsult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class TelOrderDetailNewActivity$$ViewInjector {

    /**
     * Every lookup uses findRequiredView, so an id missing from the layout makes the whole inject
     * fail instead of leaving a null field. The third argument is the text that names the field in
     * that failure, and source is the object the finder searches.
     */
    public static void inject(ButterKnife.Finder finder, final TelOrderDetailNewActivity target, Object source) {
        View view;
        // view is only a scratch holder: each value it gets is read by the assignment right after
        // it, so whatever it holds at the end means nothing.
        view = finder.findRequiredView(source, R.id.tv_gestation, "field 'tvGestation'");
        target.tvGestation = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_patient_base_info, "field 'tvPatientBaseInfo'");
        target.tvPatientBaseInfo = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tag_telcomplete, "field 'tvTagTelcomplete'");
        target.tvTagTelcomplete = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_tag_sign, "field 'tvTagSign'");
        target.tvTagSign = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_disease_name, "field 'tvDiseaseName'");
        target.tvDiseaseName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_call_time, "field 'layoutCallTime'");
        // Fields declared as plain View, such as layoutCallTime and btnCallpatientTop, are stored
        // without a cast and accept any kind of view at that id. The TextView, ViewGroup and
        // RelativeLayout fields throw ClassCastException if the layout puts a different kind of
        // view at their id.
        target.layoutCallTime = view;
        target.tvCallTimeTitle = (TextView) finder.findRequiredView(source, R.id.tv_call_time_title, "field 'tvCallTimeTitle'");
        view = finder.findRequiredView(source, R.id.tv_call_time, "field 'tvCallTime'");
        target.tvCallTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_call_patient_top, "field 'btnCallpatientTop'");
        target.btnCallpatientTop = view;
        // The ViewGroup casts matter because the activity calls removeAllViews and addView on
        // these containers each time it rebuilds its lists.
        target.layoutSuggestion = (ViewGroup) finder.findRequiredView(source, R.id.layout_suggestion, "field 'layoutSuggestion'");
        view = finder.findRequiredView(source, R.id.tv_suggestion, "field 'tvSuggestion'");
        target.tvSuggestion = (TextView) view;
        target.layoutAllergy = (ViewGroup) finder.findRequiredView(source, R.id.layout_allergy, "field 'layoutAllergy'");
        target.layoutAllergyList = (ViewGroup) finder.findRequiredView(source, R.id.layout_allergy_list, "field 'layoutAllergyList'");
        target.layoutDiseaseHistory = (ViewGroup) finder.findRequiredView(source, R.id.layout_disease_history, "field 'layoutDiseaseHistory'");
        target.layoutDiseaseHistoryList = (ViewGroup) finder.findRequiredView(source, R.id.layout_disease_history_list, "field 'layoutDiseaseHistoryList'");
        target.layoutHospital = (ViewGroup) finder.findRequiredView(source, R.id.layout_hospital, "field 'layoutHospital'");
        target.layoutHospitalList = (ViewGroup) finder.findRequiredView(source, R.id.layout_hospital_list, "field 'layoutHospitalList'");
        target.layoutMedicine = (ViewGroup) finder.findRequiredView(source, R.id.layout_medicine, "field 'layoutMedicine'");
        target.layoutMedicineList = (ViewGroup) finder.findRequiredView(source, R.id.layout_medicine_list, "field 'layoutMedicineList'");
        view = finder.findRequiredView(source, R.id.layout_disease_desc, "field 'layoutDiseaseDesc'");
        target.layoutDiseaseDesc = view;
        target.tvDiseaseDesc = (TextView) finder.findRequiredView(source, R.id.tv_disease_desc, "field 'tvDiseaseDesc'");
        target.layoutDiseaseDescList = (ViewGroup) finder.findRequiredView(source, R.id.layout_disease_desc_list, "field 'layoutDiseaseDescList'");
        target.layoutDiseaseDescPhotos = (ViewGroup) finder.findRequiredView(source, R.id.layout_disease_desc_photos, "field 'layoutDiseaseDescPhotos'");
        // The chained form stores the lookup result in view and in the field in one expression,
        // which has the same effect on the field as the two-line form used above.
        target.layoutHopeHelp = view = finder.findRequiredView(source, R.id.layout_hope_help, "field 'layoutHopeHelp'");
        target.tvHopeHelp = (TextView) finder.findRequiredView(source, R.id.tv_hope_help, "field 'tvHopeHelp'");
        target.btnFillInMedicalSuggest = (TextView) finder.findRequiredView(source, R.id.btn_fill_in_medical_suggest, "field 'btnFillInMedicalSuggest'");
        target.layoutInsideBottomButtons = view = finder.findRequiredView(source, R.id.layout_inside_bottom_buttons, "field 'layoutInsideBottomButtons'");
        target.rlPatientHistoryData = (RelativeLayout) finder.findRequiredView(source, R.id.rl_patient_history_data, "field 'rlPatientHistoryData'");
        target.rlInteractRecord = (RelativeLayout) finder.findRequiredView(source, R.id.rl_interact_record, "field 'rlInteractRecord'");
        view = finder.findRequiredView(source, R.id.rl_medical_note, "field 'rlMedicalNote'");
        target.rlMedicalNote = (RelativeLayout) view;
        target.layoutBottomButtonsWaitCall = view = finder.findRequiredView(source, R.id.layout_bottom_buttons_waitcall, "field 'layoutBottomButtonsWaitCall'");
        target.layoutBottomButtonsDrugSuggest = view = finder.findRequiredView(source, R.id.layout_bottom_buttons_drug_suggest, "field 'layoutBottomButtonsDrugSuggest'");
        target.btnNotAnswerThisOrder = view = finder.findRequiredView(source, R.id.btn_not_answer_this_order, "field 'btnNotAnswerThisOrder'");
        target.btnCallPatientBottom = view = finder.findRequiredView(source, R.id.btn_call_patient_bottom, "field 'btnCallPatientBottom'");
        target.btnCallTimeValueBottom = view = finder.findRequiredView(source, R.id.btn_call_time_value_bottom, "field 'btnCallTimeValueBottom'");
        target.tvCreateDrug = (TextView) finder.findRequiredView(source, R.id.tv_create_drug, "field 'tvCreateDrug'");
        view = finder.findRequiredView(source, R.id.tv_create_drug_big, "field 'tvCreateDrugBig'");
        target.tvCreateDrugBig = (TextView) view;
        target.layoutBottomButtonsQuickTel = view = finder.findRequiredView(source, R.id.layout_bottom_buttons_quick_tel, "field 'layoutBottomButtonsQuickTel'");
        // The ids of the two quick-tel buttons are written in camel case, unlike the other ids, so
        // the layout must keep exactly that spelling.
        target.btnQuickTelRefused = view = finder.findRequiredView(source, R.id.btnQuickTelRefused, "field 'btnQuickTelRefused'");
        target.btnQuickTelAccept = view = finder.findRequiredView(source, R.id.btnQuickTelAccept, "field 'btnQuickTelAccept'");
        // tv_tag_huiyuanhuanzhe uses the same name for its field and its id; the activity sets its
        // text from orderTag and shows or hides it.
        target.tv_tag_huiyuanhuanzhe = (TextView) finder.findRequiredView(source, R.id.tv_tag_huiyuanhuanzhe, "field 'tv_tag_huiyuanhuanzhe'");
    }

    /**
     * Nulls every field bound by inject, in the same order, which drops the activity's references
     * to its views. Any activity code that touches these fields after this and before inject runs
     * again gets a NullPointerException.
     */
    public static void reset(TelOrderDetailNewActivity target) {
        target.tvGestation = null;
        target.tvPatientBaseInfo = null;
        target.tvTagTelcomplete = null;
        target.tvTagSign = null;
        target.tvDiseaseName = null;
        target.tvPrice = null;
        target.layoutCallTime = null;
        target.tvCallTimeTitle = null;
        target.tvCallTime = null;
        target.btnCallpatientTop = null;
        target.layoutSuggestion = null;
        target.tvSuggestion = null;
        target.layoutAllergy = null;
        target.layoutAllergyList = null;
        target.layoutDiseaseHistory = null;
        target.layoutDiseaseHistoryList = null;
        target.layoutHospital = null;
        target.layoutHospitalList = null;
        target.layoutMedicine = null;
        target.layoutMedicineList = null;
        target.layoutDiseaseDesc = null;
        target.tvDiseaseDesc = null;
        target.layoutDiseaseDescList = null;
        target.layoutDiseaseDescPhotos = null;
        target.layoutHopeHelp = null;
        target.tvHopeHelp = null;
        target.btnFillInMedicalSuggest = null;
        target.layoutInsideBottomButtons = null;
        target.rlPatientHistoryData = null;
        target.rlInteractRecord = null;
        target.rlMedicalNote = null;
        target.layoutBottomButtonsWaitCall = null;
        target.layoutBottomButtonsDrugSuggest = null;
        target.btnNotAnswerThisOrder = null;
        target.btnCallPatientBottom = null;
        target.btnCallTimeValueBottom = null;
        target.tvCreateDrug = null;
        target.tvCreateDrugBig = null;
        target.layoutBottomButtonsQuickTel = null;
        target.btnQuickTelRefused = null;
        target.btnQuickTelAccept = null;
        target.tv_tag_huiyuanhuanzhe = null;
    }

}
