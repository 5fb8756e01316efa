/*
 * Bottom dialog offering up to four action buttons and a cancel button. Each setter sets a
 * button's text, stores its listener and returns the dialog so calls can be chained, and the
 * visibility methods show or collapse single buttons. Clicks all arrive at one onClick, which
 * picks the stored listener by view id. A button's listener should therefore be set before that
 * button is shown and tapped.
 */
package com.selvotec.android.prehospital.modules.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.components.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class ButtomThreeButtonDialog extends BaseDialog implements View.OnClickListener{
    TextView pre_dialog_buttom_one;
    TextView pre_dialog_buttom_two;
    TextView pre_dialog_buttom_three;
    TextView pre_dialog_buttom_cancel;
    TextView pre_dialog_buttom_four;
    /**
     * Separator shown and hidden together with button four.
     */
    TextView pre_dialog_buttom_four_line;
    /**
     * One callback per button, filled only by the matching setter.
     */
    ButtonClickListen mClickListen_one;
    ButtonClickListen mClickListen_two;
    ButtonClickListen mClickListen_three;
    ButtonClickListen mClickListen_cancle;
    ButtonClickListen mClickListen_four;

    public ButtomThreeButtonDialog(Context context) {
        super(context);
        setPauseClose(false);
        setContentView(R.layout.pre_dialog_bottom_3button);
        getWindow();
        pre_dialog_buttom_one = (TextView) findViewById(R.id.pre_dialog_buttom_one);
        pre_dialog_buttom_two = (TextView) findViewById(R.id.pre_dialog_buttom_two);
        pre_dialog_buttom_three = (TextView) findViewById(R.id.pre_dialog_buttom_three);
        pre_dialog_buttom_four = (TextView) findViewById(R.id.pre_dialog_buttom_four);
        pre_dialog_buttom_four_line = (TextView) findViewById(R.id.pre_dialog_buttom_four_line);
        pre_dialog_buttom_cancel = (TextView) findViewById(R.id.pre_dialog_buttom_cancel);
        // The dialog itself handles every button's click and dispatches by id in onClick.
        pre_dialog_buttom_cancel.setOnClickListener(this);
        pre_dialog_buttom_one.setOnClickListener(this);
        pre_dialog_buttom_two.setOnClickListener(this);
        pre_dialog_buttom_three.setOnClickListener(this);
        pre_dialog_buttom_four.setOnClickListener(this);

    }

    public ButtomThreeButtonDialog setButton1(String text,
                                                      ButtonClickListen clicklisten) {
        pre_dialog_buttom_one.setText(text);
        mClickListen_one = clicklisten;
        return this;
    }

    public ButtomThreeButtonDialog setButton2(String text,
                                                      ButtonClickListen clicklisten) {
        pre_dialog_buttom_two.setText(text);
        mClickListen_two = clicklisten;
        return this;
    }

    public ButtomThreeButtonDialog setButton3(String text,
                                                      ButtonClickListen clicklisten) {
        pre_dialog_buttom_three.setText(text);
        mClickListen_three = clicklisten;
        return this;
    }

    public ButtomThreeButtonDialog setButton4(String text,
                                              ButtonClickListen clicklisten) {
        pre_dialog_buttom_four.setText(text);
        mClickListen_four = clicklisten;
        return this;
    }

    public ButtomThreeButtonDialog setCancleBtn(String text,
                                                        ButtonClickListen clicklisten) {
        pre_dialog_buttom_cancel.setText(text);
        mClickListen_cancle = clicklisten;
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button gives up its space in the layout.
     */
    public void setCancleVisible(boolean isVisible) {
        if (isVisible) {
            pre_dialog_buttom_cancel.setVisibility(View.VISIBLE);
        } else {
            pre_dialog_buttom_cancel.setVisibility(View.GONE);
        }
    }

    public void setBtn1Visible(boolean isVisible) {
        if (isVisible) {
            pre_dialog_buttom_one.setVisibility(View.VISIBLE);
        } else {
            pre_dialog_buttom_one.setVisibility(View.GONE);
        }
    }

    public void setBtn2Visible(boolean isVisible) {
        if (isVisible) {
            pre_dialog_buttom_two.setVisibility(View.VISIBLE);
        } else {
            pre_dialog_buttom_two.setVisibility(View.GONE);
        }
    }

    public void setBtn3Visible(boolean isVisible) {
        if (isVisible) {
            pre_dialog_buttom_three.setVisibility(View.VISIBLE);
        } else {
            pre_dialog_buttom_three.setVisibility(View.GONE);
        }
    }

    /**
     * Button four is the only one whose visibility also drives a separator, keeping the line from
     * showing without its button.
     */
    public void setBtn4Visible(boolean isVisible) {
        if (isVisible) {
            pre_dialog_buttom_four.setVisibility(View.VISIBLE);
            pre_dialog_buttom_four_line.setVisibility(View.VISIBLE);
        } else {
            pre_dialog_buttom_four.setVisibility(View.GONE);
            pre_dialog_buttom_four_line.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The clicked view is passed in a list to MobileDispatcher.monitorListener with this class
        // and method signature before the click is routed.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/modules/dialog/ButtomThreeButtonDialog",
                "onClick", "onClick(Landroid/view/View;)V");
        // Each id calls only its own stored listener; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.pre_dialog_buttom_one:
                mClickListen_one.onClick();
                break;
            case R.id.pre_dialog_buttom_two:
                mClickListen_two.onClick();
                break;
            case R.id.pre_dialog_buttom_three:
                mClickListen_three.onClick();
                break;
            case R.id.pre_dialog_buttom_cancel:
                mClickListen_cancle.onClick();
                break;
            case R.id.pre_dialog_buttom_four:
                mClickListen_four.onClick();
                break;
            default:
                break;
        }

    }

    /**
     * Callback with no arguments, so one listener instance cannot tell which button fired unless
     * it is registered on a single button.
     */
    public interface ButtonClickListen {
        public void onClick();
    }
}
