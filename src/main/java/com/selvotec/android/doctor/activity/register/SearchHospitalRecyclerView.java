/*
 * A collapsible suggestion panel bound to an EditText. Each non-blank text change sends the
 * trimmed text as a "keyword" request. A successful reply refills a shared list and shows the
 * panel, while blank input or an empty result hides it. Picking a suggestion writes it into the
 * EditText, moves the cursor to the end and hides the panel, and the flag field makes the text
 * change this causes skip one search. The constructor runs init, which creates the list and
 * adapter that every response handler reuses. One of the contractWithEditText overloads must then
 * be called, because mEditText is set only there.
 */
package com.selvotec.android.doctor.activity.register;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts hidden; visibility alone tells whether suggestions are on screen.
 */
public class SearchHospitalRecyclerView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private SearchHospitalAdapter searchHospitalAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the adapter sees
     * new names once notifyDataSetChanged runs.
     */
    private List<String> datas;
    private EditText mEditText;
    /**
     * True only between a suggestion click and the text change that click causes; afterTextChanged
     * resets it and returns without a request.
     */
    private boolean flag = false;
    /**
     * Lets the caller of the three-argument overload turn any response into the names to show; an
     * empty list hides the panel.
     */
    interface CallBackMsg {
        List<String> callback(ResponseEntity responseEntity);
    }

    private CallBackMsg mCallBackMsg;

    public SearchHospitalRecyclerView(Context context) {
        this(context, null);
    }

    public SearchHospitalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Hidden until a non-empty result arrives.
        setVisibility(GONE);
    }

    private void init(Context con) {
        // Inflating with this as the root attaches the layout directly to the LinearLayout, so
        // lookups can go through the returned view.
        View v = View.inflate(con, R.layout.dialog_search_hospital, this);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_dialog);
        TextView tv_search_hospital_close = (TextView) v.findViewById(R.id.tv_search_hospital_close);
        tv_search_hospital_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                // Passes the clicked view and a listener descriptor to the dispatcher, then hides
                // the panel without touching the text.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/register/SearchHospitalRecyclerView$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                setVisibility(GONE);
            }
        });
        datas = new ArrayList<>();
        searchHospitalAdapter = new SearchHospitalAdapter(datas, con);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(con));
        mRecyclerView.setAdapter(searchHospitalAdapter);

        searchHospitalAdapter.setOnClickListenerForItem(new SearchHospitalAdapter.OnClickListenerForItem() {
            @Override
            public void click(String msg) {
                //设置标志位为true
                //防止选中条目后再次请求数据
                flag = true;
                // setText runs the text watcher's afterTextChanged before returning, and that is
                // where the flag set above is consumed; without the flag the chosen name would
                // start another search.
                mEditText.setText(msg);
                mEditText.setSelection(mEditText.getText().length());
                setVisibility(GONE);
            }
        });
    }

    /**
     * 默认的与输入框绑定的方法
     *
     * @param et 输入框
     */
    public void contractWithEditText(EditText et) {
        // Delegates with the default hospital search api name.
        contractWithEditText(et, "doctoruser_searchHospital");
    }

    /**
     * Binds the panel to et and searches through the given api on every non-blank change.
     */
    public void contractWithEditText(EditText et,String api) {
        mEditText = et;
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断标志位,如果是选中条目引起的变化或者输入为空就不访问接口
                if (flag) {
                    flag = false;
                    return;
                }
                // Whitespace-only input counts as empty, e.g. "  " trims to "" and hides the panel
                // without a request.
                String key = s.toString().trim();
                if (key.length() == 0) {
                    setVisibility(GONE);
                } else {
                    // The adapter gets the key before the request is sent.
                    searchHospitalAdapter.setSearString(key);
                    requestData(key,api);
                }
            }
        });
    }
    // 此方法为 查找医院专用
    private void requestData(String key,String api) {
        new BaseRequest.Builder()
                .api(api)
                .put("keyword", key)
                .clazz(HospitalNameResponse.class)
                .callback(
                        new RequestCallback() {
                            @Override
                            public void onReceived(long requestId,
                                                   BaseRequest request, ResponseEntity responseEntity) {
                                // A non-zero errorCode shows the server message and leaves the
                                // current list and visibility unchanged.
                                if (responseEntity.errorCode != 0) {
                                    ToastUtil.shortShow(responseEntity.msg);
                                } else {
                                    HospitalNameResponse hospitalNameResponse = (HospitalNameResponse) responseEntity;
                                    // A missing level or an empty list hides the panel; the
                                    // adapter is still notified below, but the list then keeps its
                                    // previous names.
                                    if (hospitalNameResponse != null && hospitalNameResponse.content != null && hospitalNameResponse.content.hospitals != null && hospitalNameResponse.content.hospitals.size() > 0) {
                                        datas.clear();
                                        datas.addAll(hospitalNameResponse.content.hospitals);
                                        setVisibility(VISIBLE);
                                    } else {
                                        setVisibility(GONE);
                                    }
                                    searchHospitalAdapter.notifyDataSetChanged();
                                }
                            }
                        }).request();
    }

    /**
     *  查找医院名称
     **/
    public static final class HospitalNameResponse extends ResponseEntity {
        Content content;

        static class Content {
            List<String> hospitals;
        }
    }

    /**
     * Binds with a caller-built request and converter instead of a fixed api: the same Builder
     * gets a new keyword and callback on every change, so its other parameters carry over from one
     * search to the next.
     */
    public void contractWithEditText(EditText et, final BaseRequest.Builder request, final CallBackMsg callBackMsg) {
        mEditText = et;
        mCallBackMsg = callBackMsg;
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断标志位,如果是选中条目引起的变化或者输入为空就不访问接口
                if (flag) {
                    flag = false;
                    return;
                }

                // With a null request or converter, the watcher only consumes the flag and does
                // nothing else.
                if (request != null && callBackMsg != null) {
                    String key = s.toString().trim();
                    if (key.length() == 0) {
                        setVisibility(GONE);
                    } else {
                        request.put("keyword", key);
                        searchHospitalAdapter.setSearString(key);
                        request.
                               callback(
                                        new RequestCallback() {
                                            @Override
                                            public void onReceived(long requestId,
                                                                   BaseRequest request, ResponseEntity responseEntity) {
                                                if (responseEntity.errorCode != 0) {
                                                    ToastUtil.shortShow(responseEntity.msg);
                                                } else {

                                                    // The converter's result decides visibility: a
                                                    // non-empty result replaces the list and shows the
                                                    // panel, while an empty one hides it and keeps the
                                                    // old names.
                                                    if (mCallBackMsg != null) {
                                                        if (mCallBackMsg.callback(responseEntity).size() > 0) {
                                                            datas.clear();
                                                            datas.addAll(mCallBackMsg.callback(responseEntity));
                                                            searchHospitalAdapter.notifyDataSetChanged();
                                                            setVisibility(VISIBLE);
                                                        } else {
                                                            setVisibility(GONE);
                                                        }

                                                    }
                                                }
                                            }
                                        }).request();
                    }

                }

            }
        });
    }
}
