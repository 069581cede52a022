/*
 * Home tab with a search box, a three-column item grid and an advert banner. initView builds an
 * empty item list and adapter and then asks HomePresenter to load the home data; setData refills
 * the grid and, when adverts are present, feeds their images to the banner and opens an advert's
 * link in WebViewActivity on tap. Search text goes to SearchActivity as "search_code", and the
 * text watcher keeps the clear button visible only while the box holds text.
 */
package com.jalterel.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import com.jalterel.main.activity.SearchActivity;
import com.jalterel.main.activity.WebViewActivity;
import com.jalterel.main.adapter.HomeItemAdapter;
import com.jalterel.main.bean.HomeItemBean;
import com.jalterel.main.presenter.HomePresenter;
import com.jalterel.main.util.IntentBuilder;
import com.jalterel.main.util.PreferenceHelper;
import com.jalterel.main.widget.BannerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    @BindView(R.id.fragment_home_search_et)
    EditText mSearchEt;
    @BindView(R.id.fragment_home_search_btn)
    TextView mSearchBtn;
    @BindView(R.id.fragment_home_items_rv)
    RecyclerView mItemsRv;
    @BindView(R.id.fragment_home_clear_btn)
    ImageView mClearBtn;
    @BindView(R.id.fragment_home_banner)
    BannerView mBannerView;

    private HomePresenter presenter;
    private HomeItemAdapter itemAdapter;

    private List<HomeItemBean.Item> items;
    private List<HomeItemBean.Adver> adverts;
    private String title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        inflateLayout(R.layout.fragment_home);
        showTitleBar();
        // The stored professional_stage_id picks the right-title label: "1" selects the first
        // literal, any other value the second.
        title = PreferenceHelper.getInstance().getString("professional_stage_id");
        title = title.equals("1") ? "专业点" : "服务点";
        setProgressVisible(true);
        setRightTitle(title);
        setClickListeners(mSearchBtn, mClearBtn);
        mItemsRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        items = new ArrayList<>();
        // No action listener is passed to the item adapter.
        itemAdapter = new HomeItemAdapter(activity, null, items);
        mItemsRv.setAdapter(itemAdapter);
        mSearchEt.addTextChangedListener(this);
        presenter = new HomePresenter(activity, this);
        // Loading starts last, so the list and adapter already exist when setData is called with
        // the results.
        presenter.loadHome();
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_home_search_btn:
                String searchCode = mSearchEt.getText().toString();
                // Empty input shows a toast and returns without opening the search screen.
                if (isStringEmpty(searchCode)) {
                    showToast("请输入搜索内容");
                    return;
                } else {
                    new IntentBuilder(getActivity(), SearchActivity.class)
                            .putString("search_code", searchCode)
                            .start();
                }
                break;
            case R.id.fragment_home_clear_btn:
                // Setting empty text fires onTextChanged, which hides the clear button again.
                mSearchEt.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Items are replaced in place so the grid adapter keeps its list. When adverts is empty, the
     * banner, its click listener and the previously stored adverts stay as they were.
     */
    public void setData(List<HomeItemBean.Item> newItems, List<HomeItemBean.Adver> adverts) {
        items.clear();
        items.addAll(newItems);
        itemAdapter.notifyDataSetChanged();
        if (!isListEmpty(adverts)) {
            // Kept in a field so the banner's click handler reads the latest advert list by index.
            this.adverts = adverts;
            List<String> adverImgList = new ArrayList<>(adverts.size());
            for (HomeItemBean.Adver adver : adverts) {
                adverImgList.add(adver.advert_thumb_url);
            }
            // The first image is appended again at the end; for three adverts A, B, C the banner
            // receives A, B, C, A.
            adverImgList.add(adverImgList.get(0));
            mBannerView.setImageList(adverImgList);
            mBannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view's tag is used as an index into adverts, so it must lie
                    // between 0 and adverts.size() - 1.
                    int tag = (int) v.getTag();
                    String advertUrl = HomeFragment.this.adverts.get(tag).advert_url;
                    // Adverts with an empty URL ignore taps.
                    if (!HomeFragment.this.isStringEmpty(advertUrl)) {
                        new IntentBuilder(HomeFragment.this.activity, WebViewActivity.class)
                                .putString("url", advertUrl)
                                .start();
                    }
                }
            });
        }
    }

    @Override
    protected void onShow() {
        // Each time the tab is shown the title bar is restored, the progress indicator turned off
        // and the title reset.
        showTitleBar();
        setProgressVisible(false);
        setTitle("小象驿站");
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The clear button's visibility follows whether the box holds any text.
        if (!TextUtils.isEmpty(text)) {
            mClearBtn.setVisibility(View.VISIBLE);
        } else {
            mClearBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable text) {

    }
}
