/*
 * Custom view that shows a conversation partner's round avatar and, when tapped, a confirmation
 * dialog whose positive button finishes the hosting Activity with RESULT_OK. init inflates the
 * child layout, hides the progress bar and mask, and keeps the view invisible until showData makes
 * it visible. The host must be an Activity, because showData and the dialog callback cast
 * getContext() to one. If setFragment is called before showData, the avatar image is loaded
 * through that fragment instead of the context.
 */
package com.daltavia.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.model.Conversation;

import me.daltavia.R;

public class HomeInnerAvatarView extends RelativeLayout {

  private static final String TAG = HomeInnerAvatarView.class.getSimpleName();

  public ImageView imgAvatar;
  public ImageView imgAvatarMask;
  public TextView txtMsgCount;
  public ProgressBar progressBar;

  private CustomDialog customDialog;
  private Fragment fragment;

  public HomeInnerAvatarView(Context context) {
    super(context);
    init(null);
  }

  public HomeInnerAvatarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public void init(AttributeSet attrs) {
    RelativeLayout item = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.daltavia_item_home_inner_avatar, null);
    imgAvatar = item.findViewById(R.id.img_avatar);
    imgAvatarMask = item.findViewById(R.id.avatar_mask);
    txtMsgCount = item.findViewById(R.id.txt_msg_count);
    progressBar = item.findViewById(com.tjmilian.ddhn.R.id.progressBar);
    progressBar.setVisibility(View.GONE);
    imgAvatarMask.setVisibility(View.GONE);
    addView(item, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // Uses invisible rather than gone, so the view keeps its layout space until showData succeeds.
    setVisibility(View.INVISIBLE);
  }

  public void setFragment(Fragment fragment) {
    this.fragment = fragment;
  }

  public void showData(Conversation conversation) {
    final Activity activity = (Activity) getContext();
    // Returns while the Activity lacks window focus, leaving visibility and the click listener as
    // they were.
    if (activity == null || !activity.hasWindowFocus()) {
      return;
    }
    setVisibility(View.VISIBLE);
    // Counts above 99 read 99+; for example, 150 shows 99+ and 42 shows 42. The label is then
    // hidden.
    txtMsgCount.setText(conversation.msg_count <= 99 ? "" + conversation.msg_count : "99+");
    txtMsgCount.setVisibility(View.GONE);
    if (fragment == null) {
      ImageDownloader.getInstance().loadCirCle(getContext(), imgAvatar, conversation.member.avatar_url, R.drawable.mi_user_default_avatar);
    } else {
      ImageDownloader.getInstance().loadCirCle(fragment, imgAvatar, conversation.member.avatar_url, R.drawable.mi_user_default_avatar);
    }
    setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StatUtil.count(getContext(), "click_check_answers", "female_home");
        // Builds the dialog on the first tap and reuses it on later taps. The positive callback
        // clears it after finishing the Activity, so a new one is built if the view is tapped
        // again.
        if (customDialog == null) {
          customDialog = new CustomDialog(getContext(), fragment, CustomDialog.DialogType.CONTENT, new CustomDialog.CustomDialogCallback() {
            @Override
            public void onPositiveBtnClick(CustomDialog dialog) {
              ((Activity) getContext()).setResult(Activity.RESULT_OK);
              ((Activity) getContext()).finish();
              customDialog = null;
            }

            @Override
            public void onNegativeBtnClick(CustomDialog dialog) {
            }
          });
        }
        // Resets the content and button texts before every show.
        customDialog.viewContent.setViewStyle(CustomDialogContentView.ViewType.TEXT_CONTENT, "喜欢他");
        customDialog.btnNegative.setText("等一会");
        customDialog.btnPositive.setText("去首页");
        customDialog.show();
      }
    });
  }
}
