/*
 * Shows product categories in a list on the content side of an ActionsContentView, whose side
 * panel hosts either a brand grid or a brand list fragment. Each onResume closes the search, shows
 * the loading dialog, rebuilds the all-brands item and requests categories and the user's topic
 * list. setCategories and updateBrandNames take the loaded lists. switchTo swaps the side panel's
 * fragment by tag, reusing an existing instance, and remembers the shown URI and tag for the next
 * switch.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.CategorySearchView;
import com.quarivo.f2c.adapter.IconListAdapter;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.PriceInfo;
import com.quarivo.f2c.mould.types.Reference;
import com.quarivo.f2c.ui.actionscontentview.ActionsContentView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.Collections;

/**
 * 类目列表Fragment
 */
public class CategoryFragment extends BaseFragment implements View.OnKeyListener {
    TitleBar titleBar;

    ActionsContentView actionsView;

    ListView categoryList;

    private View rootView;

    Activity activity;

    private String currentTag = null;

    private Uri currentUri = SearchBrandGrid.BRAND_GRID_URI;

    private Drawable dividerDrawable;

    private Drawable selectorDrawable;

    IconListAdapter categoryAdapter;

    /**
     * Static, so the label read from resources in onCreateView is shared by all instances.
     */
    private static String allBrandsLabel;

    private ItemList brandsOfCategory;

    private ItemList categories;

    private void initTitleBar() {
        titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitleText(R.string.viewpager_title_category).setBackVisible(false).addLeftAction(new TitleBarAction(1, 0, R.drawable.action_search)).setOnActionListener(new CategoryActionListener(this));
    }

    /**
     * sortCategories sorts the given list in place and returns it, so items and this.categories
     * are one list. The all-brands item inserted at index 0 after sorting therefore also reaches
     * the adapter and stays first. The id check avoids inserting it twice when the list already
     * starts with id "0". An empty list leaves the adapter untouched.
     */
    void setCategories(ItemList categories) {
        this.categories = categories;
        if (this.categories.size() > 0) {
            ItemList items = sortCategories(this.categories);
            if (!((Reference) this.categories.get(0)).id.equals("0") && allItem != null) {
                this.categories.add(0, allItem);
            }

            categoryAdapter.setItems(items);
            categoryAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sorts the list itself with CategoryComparator rather than a copy.
     */
    private ItemList sortCategories(ItemList clist) {
        Collections.sort(clist, new CategoryComparator(this));
        return clist;
    }

    public CategorySearchView searchView = null;

    private void initSearch() {
        searchView = new CategorySearchView(titleBar);
        searchView.init(activity, rootView.findViewById(R.id.layout_category_search));
    }

    private void loadCategories() {
        if (!loadingDialog.isShowing() && loadingDialog != null) {
            loadingDialog.show();
        }

        // A fresh all-brands item is built before each request; updateBrandNames dereferences it,
        // so it needs loadCategories to have run first.
        allItem = new Reference();
        allItem.id = "0";
        allItem.name = allBrandsLabel;
        ApiRequests.getCategory(getActivity(), new CategoryDataListener(this));
    }

    @SuppressWarnings("unchecked")
    void updateBrandNames(ItemList brands) {

        brandsOfCategory = brands;
        if (brandsOfCategory.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            int count = 0;
            for (PriceInfo brand : (Iterable<PriceInfo>) brandsOfCategory) {
                if (count++ >= 3)
                    break;

                buffer.append(brand.name).append(" / ");
            }

            int c = buffer.length();
            buffer = buffer.delete(c - 3, c - 1);

            allItem.names = buffer.toString();
            // Without loaded categories there is nothing to redraw.
            if (categories != null) {
                categoryAdapter.notifyDataSetChanged();
            }
        }

    }

    private void loadBrandTags() {
        HomeRequester.getUserTopicList(activity, new CategoryLoadListener(this));
    }

    @Override
    public void hideSearchHint() {

    }

    @Override
    public String getPageName() {
        return "类目列表";
    }

    int currentIndex = -1;

    private void initActions() {
        // The content is shown and swiping is turned off, so only code such as switchTo changes
        // the side panel.
        loadingDialog = new LoadingDialog(activity);
        actionsView = (ActionsContentView) rootView.findViewById(R.id.actionsContentView1);
        actionsView.setSwipingType(0);
        actionsView.setSpacingType(0);
        actionsView.setSpacingWidth(0);
        actionsView.showContent();
        actionsView.setSwipingEnabled(false);
        actionsView.setOnActionsContentListener(new CategoryActionsListener(this));
        actionsView.setOnTouchListener(new CategoryTouchListener(this));
    }

    private void initList() {

        categoryList = (ListView) rootView.findViewById(R.id.list);
        categoryAdapter = new IconListAdapter(activity);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setDivider(dividerDrawable);
        categoryList.setDividerHeight(1);
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
    }

    LoadingDialog loadingDialog;

    /**
     * Hides the fragment under currentTag only when the target URI differs, then finds the target
     * by its TAG or creates it. For the list URI, parentId is an index into categories, which
     * holds the all-brands item at 0 once it is inserted. An added fragment is shown; otherwise it
     * is added to the side panel under its tag. FragmentManager applies the committed transaction
     * asynchronously.
     */
    public void switchTo(Uri contentUri, int parentId) {
        String tag = null;

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!currentUri.equals(contentUri)) {
            Fragment currentF = fragmentManager.findFragmentByTag(currentTag);
            if (currentF != null) {
                fragmentTransaction.hide(currentF);
            }
        }
        Fragment fragment = null;
        if (SearchBrandGrid.BRAND_GRID_URI.equals(contentUri)) {
            tag = SearchBrandGrid.TAG;
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new SearchBrandGrid();
            }
            ((SearchBrandGrid) fragment).setBrands(brandsOfCategory);
        } else if (SearchBrandList.BRAND_LIST_URI.equals(contentUri)) {
            tag = SearchBrandList.TAG;
            fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new SearchBrandList();
            }
            if (categories != null && categories.size() > 0 && ((Reference) categories.get(parentId)).brands != null) {
                ((SearchBrandList) fragment).setBrands(((Reference) categories.get(parentId)).brands);
            }

        }

        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.actions_leftview, fragment, tag);
        }

        fragmentTransaction.commit();
        currentUri = contentUri;
        currentTag = tag;
    }

    Reference allItem = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup savedInstanceState, Bundle container) {
        super.refresh();
        // The view is rebuilt only when it is missing or the list has no rows. Otherwise the kept
        // view is detached from its old parent below and returned again.
        if (rootView == null || categoryList == null || categoryList.getChildCount() == 0) {
            activity = getActivity();
            rootView = inflater.inflate(R.layout.category_list, null);
            // The key listener goes on the container passed in as savedInstanceState, so back
            // presses reaching that container go to onKey.
            savedInstanceState.setOnKeyListener(this);
            initTitleBar();

            allBrandsLabel = getResources().getString(R.string.brand_all);

            dividerDrawable = activity.getResources().getDrawable(R.drawable.list_divider_l);
            selectorDrawable = activity.getResources().getDrawable(R.drawable.list_selector);

            initActions();
            initList();
            initSearch();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    boolean searchOpen = true;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every back key-down is consumed, closing and clearing the search first when it is open.
        // Other keys and key-up events return false and pass on.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                    if (searchOpen) {
                        if (searchView.isOpen()) {
                            searchView.setOpen(false);
                            searchView.searchEdit.setText("");
                        }
                    }

                    return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so categories and topics are reloaded each time the page returns,
        // after any open search is closed and cleared.
        searchView.setOpen(false);
        searchView.searchEdit.setText("");
        loadCategories();
        loadBrandTags();
    }

}
