/*
 * An activity that hosts PhotosFragment from its layout and reacts to results from screens it
 * started by changing that fragment's photo list, adapter and dialogs. init looks the fragment up,
 * and both onActivityResult and onDialogRightClick use it, so they rely on init having found it.
 */
package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;

public class PhotosAcitivity extends AbsBaseActivity {
    PhotosFragment photosFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.bas_activity_photo_grid;
    }

    @Override
    protected void init() {
        photosFragment = (PhotosFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_photo_grid);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 100 and 200 close this activity with the same code. The method keeps going
        // afterwards, so the branches below and the adapter refresh still run.
        if (resultCode == 100 || resultCode == 200) {
            this.setResult(resultCode);
            this.finish();
        }
        if (requestCode == 14) {
            if (resultCode == 101) {
                finish();
            }
            if (resultCode == 103) {
                setResult(resultCode);
                finish();
            }
        } else if (requestCode == 1 || resultCode == Activity.RESULT_OK) {
            // 拍照返回，把新照片加到列表最前面
            if (resultCode == Activity.RESULT_OK && photosFragment.takePhonePath != null) {
                // This branch is entered for request 1 or for any RESULT_OK outside request 14. A
                // photo is added only on RESULT_OK with a stored path, and it goes to the front of
                // the list. It is selected only while num is below 6: num 5 selects it, while num
                // 6 leaves it unselected.
                photosFragment.content.add(0, new ImageSelect(photosFragment.takePhonePath));
                if (photosFragment.num < 6) {
                    photosFragment.selectPhoto(0, true);
                }
                photosFragment.newScanFile(photosFragment.takePhonePath);
            }
        } else if (resultCode == 3) {
            Intent data1 = new Intent();
            // Result 3 returns the fragment's file paths under the key imgPath with result code
            // 65289, then closes.
            data1.putStringArrayListExtra("imgPath", photosFragment.getFilesPath());
            this.setResult(65289, data1);
            this.finish();
        }

        //刷新页面
        if (photosFragment.photoAdapter == null) {
            // Runs after every result. The adapter is created on first use; otherwise it is told
            // the list changed, so a photo added above shows up.
            photosFragment.photoAdapter = new FlowPhotoAdapter(photosFragment.content, photosFragment);
        } else {
            photosFragment.photoAdapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onDialogRightClick(View view) {
        // A tag of notifaction only closes that dialog. Any other tag, or none, closes the content
        // dialog and finishes with result 200.
        if (view.getTag() != null && view.getTag().toString().equals("notifaction")) {
            photosFragment.dialog.dismiss();
        } else {
            photosFragment.dialogContent.dismiss();
            setResult(200);
            finish();
        }
    }
}
