/*
 * Lets the user enter a fee for a company whose id, name and code come from the launching intent.
 * The confirm button parses the fee and hands all four values to
 * CreatePiecesPresenter.createPieces.
 */
package com.jalterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.presenter.CreatePiecesPresenter;

public class CreatePiecesActivity extends BaseActivity {


    @BindView(R.id.activity_create_pieces_company_tv)
    TextView mCompanyTv;
    @BindView(R.id.activity_create_pieces_price_tv)
    EditText mPirceEt;
    @BindView(R.id.activity_create_pieces_ok_btn)
    TextView mOkBtn;
    private CreatePiecesPresenter presenter;
    private String companyId;
    private String companyName;
    private String companyCode;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setClickListeners(mOkBtn);
        companyId = getIntent().getStringExtra("company_id");
        companyName = getIntent().getStringExtra("company_name");
        companyCode = getIntent().getStringExtra("company_code");
        // A missing name leaves the layout's own text in place.
        if (!isTextEmpty(companyName)) {
            mCompanyTv.setText(companyName);
        }
        presenter = new CreatePiecesPresenter(this);
    }

    @Override
    protected void click(View v) {
        // Only the confirm button reaches click, because onClick in BaseActivity handles the
        // toolbar back button itself.
        try {
            // The fee passes through float, so "12" is sent as "12.0". Empty or non-numeric input
            // throws and shows the toast. The catch also covers createPieces, so any exception
            // from it shows the same toast.
            float price = Float.parseFloat(mPirceEt.getText().toString());
            presenter.createPieces(companyId,companyName,companyCode,String.valueOf(price));
        }catch (Exception e){
            showToast("请输入正确的费用！");
        }
    }

    @Override
    protected String getTitleText() {
        return "设置费用";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_pieces;
    }
}
