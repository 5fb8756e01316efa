/*
 * Full-screen pager for browsing image paths, where each page is a fragment loading either a
 * network image or a local file. On each page the user can toggle a check mark, and the finish
 * button counts the checked images. The static fields content, ok and num are shared with the
 * fragments, whose click handler calls the static check() to recount. Leaving through the back
 * key, the title back button or the finish button goes through exit(), which returns the checked
 * paths as the result. init must build content and assign ok before any page is shown.
 */
package com.selvotec.android.doctor.recording.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.comm.imagedown.AsyncImageDownLoader;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.img.ICallBack;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.explor.LinePageIndicator;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowphotosActivity extends AbsDoctorActivity {
    /**
     * Controls whether the check marks and the finish button are visible; it defaults to true when
     * the extra is absent.
     */
    boolean show;
    /**
     * When true, the check marks and the finish button are hidden even if show is true.
     */
    boolean image_fragment;
    FlowViewPager mPager;
    MyAdapter adapter;
    LinePageIndicator mIndicator;
    /**
     * These static fields are written in init and read by the static check() and setbuttontext().
     * They hold whatever the most recent init stored.
     */
    static ArrayList<ImageSelect> content;
    static TextView ok;
    /**
     * Count of checked images. exit() sizes its result array from this value, so it must match the
     * check states in content.
     */
    static int num = 0;
    int screenWidth;
    int screenHeight;
    //  photo进来默认选中的index
    int image_index;
    boolean image_network;

    /**
     * One pager page. It reads its flags and image from arguments in onAttach and builds its view
     * in onCreateView.
     */
    public static class ShowPhotosItemFragment extends Fragment {
        public static final String NAME = ShowPhotosItemFragment.class.getName();
        ImageView Photo;
        ImageView ischeck;
        private AsyncImageDownLoader mImageDownLoader;
        private ProgressBar mProgressBar;
        ImageSelect imageSelect;
        /**
         * Index 0 is the checked icon and index 1 is the unchecked icon.
         */
        int id[] = {R.drawable.icon_duplate_chosen, R.drawable.icon_duplate_new_unchosen};
        boolean show;
        boolean image_fragment;
        PhotoViewAttacher mAttacher;
        boolean image_network;

        /**
         * Stores everything in the arguments bundle so the fragment can be rebuilt from it.
         * imageSelect is stored with putSerializable, so it must be Serializable.
         */
        public static ShowPhotosItemFragment newInstance(ImageSelect imageSelect, boolean show, boolean image_fragment, boolean image_network) {
            final ShowPhotosItemFragment f = new ShowPhotosItemFragment();
            Bundle b = new Bundle();
            b.putBoolean("image_network", image_network);
            b.putBoolean("isShow", show);
            b.putBoolean("image_fragment", image_fragment);
            b.putSerializable("imageSelect", imageSelect);
            f.setArguments(b);
            return f;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // Runs before onCreateView, which relies on these fields already being set.
            show = getArguments().getBoolean("isShow");
            image_fragment = getArguments().getBoolean("image_fragment");
            image_network = getArguments().getBoolean("image_network");
            imageSelect = (ImageSelect) getArguments().getSerializable("imageSelect");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.gallery_image_layout, container, false);
            Photo = (ImageView) v.findViewById(R.id.show_photo);
            ischeck = (ImageView) v.findViewById(R.id.check_imageView);
            mProgressBar = (ProgressBar) v.findViewById(R.id.pb);
            mImageDownLoader = new AsyncImageDownLoader();
            if (show) {
                ischeck.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the check mark keeps its space in the layout.
                ischeck.setVisibility(View.INVISIBLE);
            }
            ischeck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    List<Object> list = new ArrayList<>();
                    list.add(arg0);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/doctor/recording/photo/ShowphotosActivity$ShowPhotosItemFragment$1",
                            "onClick", "onClick(Landroid/view/View;)V");

                    // Toggles this page's image, updates its icon, and then recounts every checked
                    // item through check().
                    imageSelect.changeIscheck();

                    ischeck.setImageResource(imageSelect.isIscheck() ? id[0] : id[1]);
                    check();
                }
            });
            // The network path shows a spinner, loads the image from its path and uses
            // icon_load_fail as the failure image.
            if (image_network) {
                mProgressBar.setVisibility(View.VISIBLE);
                HelperFactory.getInstance().getImaghelper()
                    .load(imageSelect.getPath(), Photo, R.drawable.icon_load_fail, new ICallBack() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // Stretches the image view to fill its parent before attaching zoom
                            // support, so pinch and tap work over the whole page.
                            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            Photo.setLayoutParams(param);
                            Photo.setImageBitmap(bitmap);
                            mAttacher = new PhotoViewAttacher(Photo);
                            mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                                @Override
                                public void onPhotoTap(View arg0, float arg1, float arg2) {
                                    // Tapping the photo cleans up the zoom attacher and finishes
                                    // the activity directly, without exit(), so no result is set
                                    // on this path.
                                    if (mAttacher != null) {
                                        mAttacher.cleanup();
                                    }
                                    getActivity().finish();
                                }
                            });
                            mProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            // The load finishes asynchronously, so the view or the activity may
                            // already be gone; in that case nothing is shown.
                            if (mProgressBar == null || getActivity() == null) {
                                return;
                            }
                            mProgressBar.setVisibility(View.GONE);
                            ToastUtil.longShow("无法加载图片");
                        }
                    }, 800, 600);
            } else {
                // The local path loads the image from a File built from the path, and zoom is
                // attached only after a successful load. Tapping does nothing on this path.
                HelperFactory.getInstance().getImaghelper()
                    .load(Photo, new File(imageSelect.getPath()), new com.squareup.picasso.Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            mAttacher = new PhotoViewAttacher(Photo);
                            mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                                @Override
                                public void onPhotoTap(View arg0, float arg1, float arg2) {
                                }
                            });
                        }
                    });
            }
            // image_fragment wins over show: the check mark is removed even when show made it
            // visible.
            if (image_fragment) {
                ischeck.setVisibility(View.GONE);
            }
            // Sets the icon from the image's current check state each time the view is built.
            ischeck.setImageResource(imageSelect.isIscheck() ? id[0] : id[1]);
            return v;
        }

        /**
         * Releases the zoom attacher together with the view.
         */
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (mAttacher != null) {
                mAttacher.cleanup();
            }
        }
    }

    /**
     * Builds page fragments on demand and passes each one the activity's current flags at the
     * moment it is created.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        private ArrayList<ImageSelect> list;

        public MyAdapter(FragmentManager fm, ArrayList<ImageSelect> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Fragment getItem(int arg0) {
            return ShowPhotosItemFragment.newInstance(list.get(arg0), show, image_fragment, image_network);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.show_images_detail;
    }

    @Override
    public void init() {
        findViewById(R.id.include1).setVisibility(View.GONE);
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Stores the screen size from the display.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // The intent must carry extras with an "image" list; without them, reading or iterating
        // that list throws.
        Bundle b = getIntent().getExtras();
        ArrayList<String> image = b.getStringArrayList("image");
        image_index = b.getInt("image_index");
        image_network = b.getBoolean("image_network");
        image_fragment = b.getBoolean("image_fragment");
        // show defaults to true, while the other flags default to false and image_index defaults
        // to 0.
        show = b.getBoolean("show_button", true);
        // Calls findViewById directly because ok has not been assigned yet at this point.
        displayView(show);
        // Rebuilds the shared list, replacing any list left by an earlier instance.
        content = new ArrayList<>();
        for (String path : image) {
            content.add(new ImageSelect(path, 1));
        }
        initTitle();
        // ok must be assigned before setbuttontext, which is static and writes to it.
        ok = (TextView) findViewById(R.id.finish_btn);
        // The counter starts at the number of paths, so 3 paths show "确定(3)" and no paths show
        // "确定".
        num = image.size();
        setbuttontext(num);
        mPager = (FlowViewPager) findViewById(R.id.ViewPager_show_image);
        adapter = new MyAdapter(getSupportFragmentManager(), content);
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Shows the 1-based page number over the total, so page 0 of 4 images reads "1/4".
                int all = content.size();
                ((TextView) (findViewById(R.id.outpatient_title))).setText(arg0 + 1 + "" + "/" + all);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Runs after the adapter is set so that the requested page exists to jump to.
        mPager.setCurrentItem(image_index);
        if (image_fragment) {
            ok.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarRight(View actionBarRight) {

    }

    @Override
    protected Object getActionBarRightValue() {
        return null;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.case_of_illness_save);
    }

    /**
     * Index 0 is shown as 1 and any other index is shown as it is, so index 2 with 5 images reads
     * "2/5" until a page change rewrites the title.
     */
    private void initTitle() {
        StringBuilder str = new StringBuilder();
        if (image_index == 0) {
            str.append(1);
        } else {
            str.append(image_index);
        }
        str.append("/").append(content.size());
        ((TextView) (findViewById(R.id.outpatient_title))).setText(str.toString());
    }

    /**
     * Zero or fewer checked items show the plain label; otherwise the count is added in brackets.
     */
    private static void setbuttontext(int checknum) {
        if (checknum <= 0) {
            ok.setText("确定");
        } else {
            ok.setText("确定(" + checknum + ")");
        }
    }

    private void displayView(boolean arg0) {
        if (arg0) {
            ((TextView) (findViewById(R.id.finish_btn))).setVisibility(View.VISIBLE);
        } else {
            ((TextView) (findViewById(R.id.finish_btn))).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Recounts from scratch on every toggle instead of adding or subtracting, so num always equals
     * the checked items in content.
     */
    public static void check() {
        num = 0;
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).isIscheck()) {
                num++;
            }
        }
        setbuttontext(num);
    }

    /**
     * Returns the checked paths as the "image" extra with result code 1, then closes. It fills the
     * array from its last slot backwards: with [a, b, c] where a and c are checked, count starts
     * at 2, a goes to slot 1 and c to slot 0, giving ["c", "a"].
     */
    private void exit() {
        Intent intent = new Intent();
        int count = num;
        String[] image = new String[count];
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).isIscheck()) {
                count--;
                image[count] = new String(content.get(i).getPath());
            }
        }
        intent.putExtra("image", image);
        setResult(1, intent);
        finish();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Both the title back button and the finish button go through exit(), so either one
            // returns the current selection.
            case R.id.outpatient_title_back:
                exit();
                break;
            case R.id.finish_btn:
                exit();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also returns the selection through exit() and consumes the event, so the
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
