/*
 * Intake screen that takes an express number (typed, scanned or looked up with Enter), a phone
 * (typed or spoken), a name, a partner company and an SMS template, then submits them through
 * PutPresenter. The company picker is a grid pushed up out of sight by the x150 dimension.
 * toggleCompanyList slides it in or out, fades mFloatView and rotates the arrow. While it is open,
 * all clicks except the company button are ignored and the template spinner is disabled. The
 * chosen company is saved in PreferenceHelper and restored on the next start. Scan results come
 * back as MessageEvent code 7.
 */
package com.jalterel.main.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.adapter.CompanyChooseAdapter;
import com.jalterel.main.adapter.OrderActionListener;
import com.jalterel.main.activity.ScanActivity;
import com.jalterel.main.bean.CompanyListBean;
import com.jalterel.main.bean.MessageListBean;
import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.presenter.PutPresenter;
import com.jalterel.main.util.DialogCallback;
import com.jalterel.main.util.PreferenceHelper;
import com.jalterel.main.util.PhoneValidator;
import com.jalterel.main.util.VoiceRecognizer;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.Subscribe;

/**
 * 入库页
 */
public class PutFragment extends BaseFragment implements View.OnKeyListener, OrderActionListener {
    private PutPresenter presenter;
    @BindView(R.id.fragment_put_sao_btn)
    LinearLayout mSaoBtn; //扫码
    @BindView(R.id.fragment_put_voice_btn)
    ImageView mVoiceBtn; //语音输入手机号
    @BindView(R.id.fragment_put_remind_btn)
    ImageView mRemindBtn; //短信提醒
    @BindView(R.id.fragment_put_reset_btn)
    TextView mResetBtn; //重填
    @BindView(R.id.fragment_put_ok_btn)
    TextView mOKBtn; //确定
    @BindView(R.id.fragment_put_ordernumber_et)
    EditText mOrderNumEt; //订单number
    @BindView(R.id.fragment_put_name_et)
    EditText mNameEt; //姓名
    @BindView(R.id.fragment_put_orderno_tv)
    TextView mOrderCodeTv; //入库编号
    @BindView(R.id.fragment_put_phone_et)
    EditText mPhoneEt; //手机
    @BindView(R.id.fragment_put_msg_tv)
    TextView mMsgTv; //短信内容
    @BindView(R.id.fragment_put_msg_btn)
    NiceSpinner mMsgModelSpinner; //短信模板选择
    private VoiceRecognizer voiceHelper;
    @BindView(R.id.fragment_put_company_btn)
    LinearLayout mCompanyBtn; //合作单位
    @BindView(R.id.fragment_put_company_tv)
    TextView mCompanyTv; //合作单位名字
    @BindView(R.id.fragment_put_company_img)
    ImageView mCompanyImv; //合作单位
    @BindView(R.id.fragment_put_companylist_rv)
    RecyclerView mCompanyRv; //所有合作单位列表

    /**
     * Backing list shared with companyAdapter; it is refilled in place by showCompanies so the
     * adapter keeps the same instance.
     */
    List<CompanyListBean.Company> companyList;
    private CompanyChooseAdapter companyAdapter;
    @BindView(R.id.fragment_put_float_view)
    TextView mFloatView;

    /**
     * Empty until a company is chosen or restored and until templates arrive; the OK button
     * refuses to submit while any of them is empty.
     */
    private String companyName, companyCode, templateId;
    boolean remindChecked = false;
    /**
     * Tracks the picker panel; it guards onViewClick and decides which way toggleCompanyList
     * animates.
     */
    private boolean companyListExpanded = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_put);
        hideTitleBar();
        setClickListeners(mSaoBtn, mVoiceBtn, mCompanyBtn, mRemindBtn, mResetBtn, mOKBtn);
        mOrderNumEt.setOnKeyListener(this);

        presenter = new PutPresenter(activity, this);
        presenter.loadMessages();

        mCompanyRv.setLayoutManager(new GridLayoutManager(activity, 2));
        companyList = new ArrayList<>();
        companyAdapter = new CompanyChooseAdapter(activity, this, companyList);
        mCompanyRv.setAdapter(companyAdapter);

        // Starts the picker shifted up by the same x150 distance that toggleCompanyList uses, and
        // the overlay transparent, so the closed state matches the animation's end values.
        mCompanyRv.setTranslationY(-getActivity().getResources().getDimension(R.dimen.x150));
        mFloatView.setAlpha(0);

        companyName = PreferenceHelper.getInstance().getString("company_name");
        companyCode = PreferenceHelper.getInstance().getString("company_code");
        // A saved company skips the network load; otherwise the list is fetched, and showCompanies
        // opens the picker when it arrives.
        if (!isStringEmpty(companyName)) {
            mCompanyTv.setText(companyName + "入库");
        } else {
            presenter.loadCompanies(); //2.合作单位列表获取
        }
    }

    private void toggleCompanyList() {
        companyListExpanded = !companyListExpanded;
        // Negative offset: closed means shifted up by x150; open means offset 0.
        float height = -getActivity().getResources().getDimension(R.dimen.x150);
        if (companyListExpanded) {
            ObjectAnimator.ofFloat(mCompanyRv, "translationY", height, 0).setDuration(100).start();
            ObjectAnimator.ofFloat(mFloatView, "alpha", 0, 1).setDuration(100).start();
            ObjectAnimator.ofFloat(mCompanyImv, "rotation", 0, 180).setDuration(200).start();
            mMsgModelSpinner.setEnabled(false);
        } else {
            ObjectAnimator.ofFloat(mCompanyRv, "translationY", 0, height).setDuration(100).start();
            ObjectAnimator.ofFloat(mFloatView, "alpha", 1, 0).setDuration(100).start();
            ObjectAnimator.ofFloat(mCompanyImv, "rotation", 180, 0).setDuration(200).start();
            mMsgModelSpinner.setEnabled(true);
        }
    }

    @Override
    protected void onViewClick(View v) {
        // Handled before the expanded guard so this button can still close an open picker; with no
        // companies loaded, it fetches them instead of toggling an empty panel.
        if(v.getId() == R.id.fragment_put_company_btn){
            if(isListEmpty(companyList)){//下拉合作单位列表
                presenter.loadCompanies(); //2.合作单位列表获取
            }else {
                toggleCompanyList();
            }
            return;
        }
        if(companyListExpanded)return;
        switch (v.getId()) {
            case R.id.fragment_put_sao_btn://扫码
                openActivity(ScanActivity.class);
                break;
            case R.id.fragment_put_voice_btn://语音输入手机号
                getVoiceHelper().startListening();
                break;
            case R.id.fragment_put_remind_btn://短信提醒
                // The image is set from the old state and then the flag flips, so the image always
                // shows the new state.
                if (remindChecked) {
                    mRemindBtn.setBackgroundResource(R.mipmap.weixuanzhong);
                } else {
                    mRemindBtn.setBackgroundResource(R.mipmap.xuanzhong);
                }
                remindChecked = !remindChecked;
                break;
            case R.id.fragment_put_reset_btn://重填表单
                resetForm();
                break;
            case R.id.fragment_put_ok_btn://提交入库信息
                String expressno = mOrderNumEt.getText().toString();
                String phone = mPhoneEt.getText().toString();
                String name = mNameEt.getText().toString();
                // Name may be empty and the phone is only checked for presence here. templateId
                // stays empty until showMessageTemplates has received at least one template.
                if (isAnyEmpty(expressno, phone, companyName, companyCode, templateId)) {
                    showToast("请输入完整信息");
                    return;
                }
                // The reminder flag is sent as the string "1" or "0".
                String isRemind = remindChecked ? "1" : "0";
                presenter.submitPut(expressno, phone, name,templateId , companyName, companyCode, isRemind);
                break;
        }
    }

    public void resetForm() {
        // Clears only the order number and phone; name, company and template are kept for the next
        // entry.
        clearTexts(mOrderNumEt, mPhoneEt);
        mOrderCodeTv.setText("入库编号");
        mRemindBtn.setBackgroundResource(R.mipmap.weixuanzhong);
        remindChecked = false;
    }

    public void showCompanies(List<CompanyListBean.Company> companies) {
        // A null or empty result leaves the old list and the panel unchanged.
        if (!isListEmpty(companies)) {
            companyList.clear();
            companyList.addAll(companies);
            companyAdapter.notifyDataSetChanged();
            // toggleCompanyList flips the flag and animates; the next line then makes sure the
            // flag reads open.
            toggleCompanyList();
            companyListExpanded = true;
        }
    }

    public void showMessageTemplates(final List<MessageListBean.Message> messages) {
        if (messages != null && messages.size() > 0) {
            // Defaults to the first template so a valid templateId exists even if the user never
            // touches the spinner.
            templateId = messages.get(0).message_template_id;
            mMsgTv.setText(messages.get(0).message_template_content);
            mMsgModelSpinner.attachDataSource(messages);
            mMsgModelSpinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mMsgTv.setText(messages.get(position).message_template_content);
                    templateId = messages.get(position).message_template_id;
                }
            });
            String stageTemplate = PreferenceHelper.getInstance().getString("stage_template");
            if (!isStringEmpty(stageTemplate)) {
                // Without a break, if several templates share the stored id, the last match is
                // selected.
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).message_template_id.equals(stageTemplate)) {
                        mMsgModelSpinner.setSelectedIndex(i);
                        mMsgTv.setText(messages.get(i).message_template_content);
                        templateId = messages.get(i).message_template_id;
                    }
                }
            }
        }
    }


    public void showExpressNumber(String expressNumber, String shipperCode, String shipperName) {
        // Only the express number is shown; the shipper code and name arguments are not used.
        mOrderCodeTv.setText("快递编号  "+expressNumber);
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Code 7 carries a scanned code: it fills the order field and looks the order up with the
        // current company; other codes are ignored.
        switch (event.code) {
            case 7://扫描二维码
                mOrderNumEt.setText(event.text);
                presenter.searchOrder(event.text, companyCode, companyName);
                break;
        }
    }

    public VoiceRecognizer getVoiceHelper() {
        // Created on first use, so the recognizer exists only if voice input was used; onDestroy
        // relies on this null check.
        if (voiceHelper == null) {
            voiceHelper = new VoiceRecognizer(getActivity(), new DialogCallback() {
                @Override
                public void onConfirm(String... params) {
                    if (params != null && params.length > 0) {
                        String phone = params[0];
                        // Only the first recognized string is used, and it goes into the phone
                        // field only if it passes the phone check.
                        if (PhoneValidator.isPhoneNumber(phone)) {
                            mPhoneEt.setText(phone);
                        } else {
                            showToast("手机号码不正确");
                        }
                    }
                }
            });
        }
        return voiceHelper;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter's key-up runs the lookup, so one press triggers a single search and not one
        // on key-down as well.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            String number = mOrderNumEt.getText().toString();
            if (!TextUtils.isEmpty(number)) {
                presenter.searchOrder(number, companyCode, companyName);
            } else {
                showToast("请输入订单号");
            }
        }
        // Returns false so the key is not consumed and the field's own key handling still runs.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voiceHelper != null) {
            // Releases the recognizer only when getVoiceHelper has created one.
            voiceHelper.destroy();
        }
    }

    @Override
    protected void onShow() {
        hideTitleBar();
    }

    @Override
    public void onOrderAction(int action, int position, String... params) {
        // Called from the adapter when a company is tapped while the picker is open, so this
        // toggle closes it; action and params are not used.
        toggleCompanyList();
        CompanyListBean.Company company = companyList.get(position);
        mCompanyTv.setText(company.shipper_name + "入库");
        companyName = company.shipper_name;
        companyCode = company.shipper_code;
        // Saved so the next initView restores this company and skips loading the list.
        PreferenceHelper.getInstance().putString("company_name", companyName);
        PreferenceHelper.getInstance().putString("company_code", companyCode);
    }
}
