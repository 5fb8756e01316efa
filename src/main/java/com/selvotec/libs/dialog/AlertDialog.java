/*
 * Builds a simple alert with up to two buttons, using a fluent builder around a DialogFragment.
 * Setter calls only fill the fragment's fields. onCreateView reads them to hide or fill the title,
 * message and both buttons, and shows the divider only when both buttons exist. A button click
 * dismisses the dialog and then runs its listener. The back key can cancel only when a cancel
 * listener was set, and a cancel then calls it.
 */
package com.selvotec.libs.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.libs.utils.Str;

import java.util.ArrayList;
import java.util.List;

public class AlertDialog
{

	/**
	 * One fragment per builder; its fields are read when the view is created, so later setter
	 * calls do not change a dialog already on screen.
	 */
	private final AlertDialogFragment mFragment;

	public AlertDialog()
	{
		mFragment = new AlertDialogFragment();
	}

	public AlertDialog setTitle(String title)
	{
		// A color of -1 tells onCreateView to keep the layout's own text color.
		return setTitle(title, -1);
	}

	public AlertDialog setTitle(String title, int color)
	{
		mFragment.mTitle = title;
		mFragment.mTitleColor = color;
		return this;
	}

	public AlertDialog setMessage(String message)
	{
		return setMessage(message, -1);
	}

	public AlertDialog setMessage(String message, int color)
	{
		mFragment.mMessage = message;
		mFragment.mMessageColor = color;
		return this;
	}

	/**
	 * Single-button form: the text goes to the left slot and the right is cleared, which also
	 * hides the divider.
	 */
	public AlertDialog setCenter(String str, @Nullable OnDialogClickListener listener)
	{
		setLeft(str, listener);
		setRight(null, null);
		return this;
	}

	public AlertDialog setLeft(String str, @Nullable OnDialogClickListener listener)
	{
		mFragment.mLeftButton = str;
		mFragment.mLeftListener = listener;
		return this;
	}

	public AlertDialog setRight(String str, @Nullable OnDialogClickListener listener)
	{
		mFragment.mRightButton = str;
		mFragment.mRightListener = listener;
		return this;
	}

	/**
	 * Setting a listener here also makes the dialog cancelable, since onCreateView ties
	 * cancelability to it.
	 */
	public AlertDialog setCancenListener(OnDialogCancelListener onCancel)
	{
		mFragment.mOnCancel = onCancel;
		return this;
	}

	public void show(@NonNull FragmentActivity activity, String tag)
	{
		mFragment.show(activity.getSupportFragmentManager(), tag);
	}

	public void show(@NonNull FragmentActivity activity)
	{
		// Uses the fixed tag "alert" for the fragment manager.
		show(activity, "alert");
	}

	public static class AlertDialogFragment extends DialogFragment
	{

		private String mTitle;
		private String mMessage;
		private String mLeftButton;
		private String mRightButton;
		private OnDialogClickListener mLeftListener;
		private OnDialogClickListener mRightListener;
		private OnDialogCancelListener mOnCancel;

		private int mTitleColor = -1;
		/**
		 * Starts at 0, but it is only read when a message is shown, and setMessage always sets it
		 * together with the text.
		 */
		private int mMessageColor;

		@Override
		public void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// Content and listeners live only in memory, so a restored instance closes itself.
			if (savedInstanceState != null)
			{
				dismissAllowingStateLoss();
			}
		}

		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
		{

			Dialog dialog = getDialog();
			// 无标题
			dialog.requestWindowFeature(Window.FEATURE_PROGRESS);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 没有title的dialog 点击outside不消失
			dialog.setCanceledOnTouchOutside(false);
			// 窗口背景透明
			if (dialog.getWindow() != null)
			{
				dialog.getWindow().setBackgroundDrawableResource(R.color.color_00000000);
			}
			//点击外部、返回键不能消失
			if (mOnCancel == null)
			{
				setCancelable(false);
			} else
			{
				setCancelable(true);
			}
			View root = inflater.inflate(R.layout.libs_dialog_alert, container, false);
			// title
			TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
			// When Str.isEmpty reports the title empty, the title row is hidden and its color is
			// ignored.
			if (Str.isEmpty(mTitle))
			{
				tvTitle.setVisibility(View.GONE);
			} else
			{
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(mTitle);
				if (mTitleColor != -1)
				{
					tvTitle.setTextColor(mTitleColor);
				}
			}

			// message
			TextView tvMsg = (TextView) root.findViewById(R.id.tv_msg);
			if (Str.isEmpty(mMessage))
			{
				tvMsg.setVisibility(View.GONE);
			} else
			{
				tvMsg.setVisibility(View.VISIBLE);
				tvMsg.setText(mMessage);
				if (mMessageColor != -1)
				{
					tvMsg.setTextColor(mMessageColor);
				}
			}

			// left button
			TextView tvLeft = (TextView) root.findViewById(R.id.tv_left);
			if (Str.isEmpty(mLeftButton))
			{
				tvLeft.setVisibility(View.GONE);
			} else
			{
				tvLeft.setText(mLeftButton);
				tvLeft.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						// Passes the clicked view to MobileDispatcher.monitorListener, along with
						// this listener's class and method signature, before any dialog work.
						MobileDispatcher.monitorListener(list,
								"com/selvotec/libs/dialog/AlertDialog$AlertDialogFragment$1", "onClick",
								"onClick(Landroid/view/View;)V");
						// Dismissal allows state loss, so a click arriving after the activity
						// saved its state still closes the dialog; the listener runs afterwards.
						dismissAllowingStateLoss();
						if (mLeftListener != null)
						{
							mLeftListener.onClick();
						}
					}
				});
			}

			// right button
			TextView tvRight = (TextView) root.findViewById(R.id.tv_right);
			if (Str.isEmpty(mRightButton))
			{
				tvRight.setVisibility(View.GONE);
			} else
			{
				tvRight.setText(mRightButton);
				tvRight.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/libs/dialog/AlertDialog$AlertDialogFragment$2", "onClick",
								"onClick(Landroid/view/View;)V");
						dismissAllowingStateLoss();
						if (mRightListener != null)
						{
							mRightListener.onClick();
						}
					}
				});
			}

			View viewLine = root.findViewById(R.id.view_line);
			// The divider appears only when both labels are present; with one or no button it is
			// hidden.
			if (Str.isEmpty(mLeftButton) || Str.isEmpty(mRightButton))
			{
				viewLine.setVisibility(View.GONE);
			} else
			{
				viewLine.setVisibility(View.VISIBLE);
			}

			return root;
		}

		@Override
		public void onCancel(DialogInterface dialog)
		{
			super.onCancel(dialog);
			// Reached when the dialog is cancelled, which onCreateView allows only when mOnCancel
			// is set; button clicks dismiss rather than cancel, so they never reach this.
			if (mOnCancel != null)
			{
				mOnCancel.onCanceled();
			}
		}
	}
}
