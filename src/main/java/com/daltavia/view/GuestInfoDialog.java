/*
 * Shows and edits a guest's profile in a dialog. onCreate inflates the layout and reads the cached
 * configuration. getMemberInfo then fetches the member, and refreshView fills the base-info and
 * partner-requirement lists from it. Each list selection writes a form key and integer value into
 * params, the birthday picker replaces birthday, and the score row opens a MatchMakerScoreDialog
 * whose result updates the grade text. The commit button sends params, the remark and birthday
 * through updateMember and closes the dialog once the server answers. getMemberInfo must be called
 * after the dialog has been created, because it uses the binding that onCreate assigns.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elvavik.model.Configuration;
import com.elvavik.model.Option;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.BlockListView;
import com.daltavia.model.Grade;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemGuestInfoBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @desc 嘉宾资料弹窗
 */
public class GuestInfoDialog extends Dialog {
  private DaltaviaItemGuestInfoBinding self;
  private Configuration configuration;
  /**
   * Holds only the keys whose selection the user changed, so unchanged fields are not sent to
   * updateMember. A repeated change to the same field overwrites the earlier value under its key.
   */
  private Map<String, Integer> params = new HashMap<>();
  private V2Member member;
  /**
   * Starts as the member's stored birthday formatted yyyy-MM-dd and is replaced by the picker, so
   * the update sends the stored birthday when the user leaves the picker untouched.
   */
  private String birthday;
  private InputMethodManager inputMethodManager;
  private MatchMakerScoreDialog scoreDialog;

  public GuestInfoDialog(@NonNull Context context) {
    super(context);
  }

  public GuestInfoDialog(@NonNull Context context, @StyleRes int themeResId) {
    super(context, themeResId);
  }

  protected GuestInfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, because Android rejects window features requested after
    // content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_guest_info, null, false);
    setContentView(self.getRoot());
    inputMethodManager = (InputMethodManager) (getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    AppUtils.setDialogTheme(this, 0.8, 0.8);
    configuration = PrefUtils.getConfig(getContext());
    self.baseInfoList.setLeftImgVisible(false);
    self.friendsList.setLeftImgVisible(false);
  }

  private void refreshView(V2Member member) {
    // A null member changes nothing and installs no click handlers, so the commit button does
    // nothing until a member has loaded.
    if (member != null) {
      self.friendsList.setVisibility(View.VISIBLE);
      self.baseInfoList.setVisibility(View.VISIBLE);
      birthday = DateUtils.formatDate(member.birthday, "yyyy-MM-dd");
      if (!TextUtils.isEmpty(member.grade)) {
        Grade myGrade = Grade.getGrade(member.grade);
        String gradeValue = myGrade != null ? myGrade.valueName : null;
        // A grade that is unknown, or that is RANK_D, shows the 请选择 placeholder, which the next
        // line colors light. Any other grade name is shown and colored yellow. The label is left
        // untouched when member.grade is empty.
        self.rightText.setText(gradeValue != null && !Grade.RANK_D.valueName.equals(gradeValue) ? gradeValue : "请选择");
        self.rightText.setTextColor("请选择".equals(self.rightText.getText().toString()) ? ContextCompat.getColor(getContext(), R.color.mi_text_light_dark_color) : ContextCompat.getColor(getContext(), R.color.mi_text_yellow_color));
      }
      self.layoutScore.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Closes any score dialog still showing before building a fresh one, so only one is on
          // screen. Its result replaces the grade text and makes it yellow.
          if (scoreDialog != null && scoreDialog.isShowing()) {
            scoreDialog.dismiss();
          }
          scoreDialog = new MatchMakerScoreDialog(getContext());
          scoreDialog.setBottom(member.id, new MatchMakerScoreDialog.CallBack<String>() {
            @Override
            public void result(String gradeName) {
              self.rightText.setText(gradeName);
              self.rightText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_yellow_color));
              StatUtil.count(getContext(), "click_edit_score", "page_guest_info");
            }
          });
          scoreDialog.show();
        }
      });
      // Each selection listener stores the chosen option's value under the server's form key. The
      // second argument is the value currently shown, which is an empty string when member.detail
      // is null.
      self.baseInfoList.addTwinStageItem("职业", member.detail != null ? member.detail.getProfession() : "", configuration.getNewProfession(), new BlockListView.SelectListener() {
        @Override
        public void onChanged(Option option) {
          params.put("member_detail[profession]", option.getValue());
        }
      });
      self.baseInfoList.addItem("月收入", member.detail != null ? member.detail.getSalary() : "", configuration.getSalarys(), new BlockListView.SelectListener() {
        @Override
        public void onChanged(Option option) {
          params.put("member_detail[salary]", option.getValue());
        }
      });
      self.baseInfoList.addItem("家乡", !android.text.TextUtils.isEmpty(member.hometown) ? member.hometown : "", configuration.getProvinces(), new BlockListView.SelectListener() {
        @Override
        public void onChanged(Option option) {
          params.put("member[hometown_id]", option.getValue());
        }
      });

      // The day list is built for the year derived from member.age. The chosen date string
      // replaces birthday instead of going into params.
      self.baseInfoList.addThreeStageItem("生日", DateUtils.formatDate(member.birthday, "yyyy-MM-dd"), member.age, DateUtils.getYearList(), DateUtils.getMonthAndDay(DateUtils.getBirthdayYear(member.age)), new BlockListView.SelectListener2() {
        @Override
        public void onChanged(String birth) {
          birthday = birth;
        }
      });
      String age = "";
      String location = "";
      String height = "";
      String salary = "";
      String remark = "";
      // Without a relationship_proposal, every partner requirement and the remark start empty.
      if (member.relationship_proposal != null) {
        age = member.relationship_proposal.getAge();
        location = member.relationship_proposal.getLocation();
        height = member.relationship_proposal.getHeight();
        salary = member.relationship_proposal.getSalary();
        remark = !android.text.TextUtils.isEmpty(member.relationship_proposal.remarks) ? member.relationship_proposal.remarks : "";
      }
      self.editRemark.setText(remark);
      if (!android.text.TextUtils.isEmpty(remark)) {
        // Places the cursor after the existing remark so that typing appends to it.
        self.editRemark.setSelection(remark.length());
      }
      self.friendsList.addItem2("年龄要求", age, configuration.getAges(), configuration.getAges(), new BlockListView.SelectListener() {
        @Override
        public void onChanged(Option option) {
          // The range end is parsed from the option's text, so that text must be a decimal
          // integer. For example, an option with text "30" stores end_age 30, and non-numeric text
          // throws NumberFormatException. The same rule holds for end_height below.
          params.put("member_relation_proposal[start_age]", option.getValue());
          params.put("member_relation_proposal[end_age]", Integer.valueOf(option.getText()));
        }
      });
      List<Option> options = new ArrayList<>();
      // Puts the 不限 entry with value 0 ahead of the provinces, so choosing it stores location_id
      // 0.
      options.add(0, new Option(0, "不限"));
      options.addAll(configuration.getProvinces());
      self.friendsList.addItem("地域要求", location, options, new BlockListView.SelectListener() {
        @Override
        public void onChanged(Option option) {
          params.put("member_relation_proposal[location_id]", option.getValue());
        }
      });

      self.friendsList.addItem2("身高要求", height, configuration.getHeights(), configuration.getHeights(), new BlockListView.SelectListener() {
        @Override
        public void onChanged(Option option) {
          params.put("member_relation_proposal[start_height]", option.getValue());
          params.put("member_relation_proposal[end_height]", Integer.valueOf(option.getText()));
        }
      });
      self.friendsList.addItem("最低收入", salary, configuration.getSalarys(), new BlockListView.SelectListener() {
        @Override
        public void onChanged(Option option) {
          params.put("member_relation_proposal[lowest_salary]", option.getValue());
        }
      });
      self.btnCommit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          updateMemberInfo();
          StatUtil.count(getContext(), "click_commit_guest_info", "page_guest_info");
        }
      });
      self.layoutRemark.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Gives the remark field focus and toggles the soft keyboard. This is skipped if the
          // input method service was unavailable.
          if (inputMethodManager != null) {
            self.editRemark.setFocusable(true);
            self.editRemark.requestFocus();
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
          }
        }
      });
    }
  }

  public void getMemberInfo(String memberId) {
    // An empty or null id makes no request.
    if (!android.text.TextUtils.isEmpty(memberId)) {
      self.loading.show();
      MiApi.getInstance().getMemberInfo(memberId, "default", null).enqueue(new Callback<V2Member>() {
        @Override
        public void onResponse(Call<V2Member> call, Response<V2Member> response) {
          // An unsuccessful response or a failure only hides the loading indicator and leaves the
          // lists unfilled.
          if (response.isSuccessful()) {
            member = response.body();
            refreshView(member);
          }
          self.loading.hide();
        }

        @Override
        public void onFailure(Call<V2Member> call, Throwable t) {
          self.loading.hide();
        }
      });
    }
  }

  private void updateMemberInfo() {
    self.loading.show();
    // A remark that is only whitespace is sent as an empty string; otherwise the untrimmed text is
    // sent.
    String remark = !android.text.TextUtils.isEmpty(self.editRemark.getText().toString().trim()) ? self.editRemark.getText().toString() : "";
    // member is non-null here, because the commit listener is only installed by refreshView for a
    // loaded member.
    MiApi.getInstance().updateMember(member.id, params, remark, birthday).enqueue(new Callback<V2Member>() {
      @Override
      public void onResponse(Call<V2Member> call, Response<V2Member> response) {
        if (response.isSuccessful()) {
          if (response.body() != null) {
            Toast.makeText(getContext(), "信息保存成功", Toast.LENGTH_SHORT).show();
          }
        } else {
          MiApi.makeErrorText(getContext(), response);
        }
        self.loading.hide();
        // Any server answer, success or error, closes the dialog. A network failure keeps it open
        // so the user can commit again.
        dismiss();
      }

      @Override
      public void onFailure(Call<V2Member> call, Throwable t) {
        MiApi.makeExceptionText(getContext(), "请求失败：", t);
        self.loading.hide();
      }
    });
  }

  @Override
  protected void onStart() {
    super.onStart();
    StatUtil.viewPage(getContext(), "page_guest_info");
  }
}
