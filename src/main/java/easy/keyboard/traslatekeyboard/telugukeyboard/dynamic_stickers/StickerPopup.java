/*
 * Shows sticker packs in a popup window as a ViewPager with a matching row of text tabs. Page and
 * tab 0 are the recent stickers, and page or tab i is the pack at key i-1 of AppData.stickerPacks
 * in key-set order. createView inflates the layout, calls buildPages to create the pages, adapter
 * and tabs, then restores the page saved in RecentStickerStore. Tab taps move the pager, and the
 * pager reports back through onPageSelected, which keeps one tab selected and saves its index.
 * reload rebuilds everything after a mode change, and addStickerTabs appends packs queued in
 * AppData.newStickerPacks.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import java.util.ArrayList;
import java.util.List;

public class StickerPopup extends PopupWindow implements ViewPager.OnPageChangeListener, StickerHost {
    View anchor;
    boolean compact;
    View contentView;
    Context context;
    /**
     * -1 means no tab is selected yet, so the first onPageSelected call, even for page 0, passes
     * its change check.
     */
    private int currentPage;
    StickerHost host;
    private RecentStickerStore recents;
    int packCount;
    private ViewPager pager;
    /**
     * Set by reload to whether the popup was showing, so it can be shown again after the rebuild.
     */
    private Boolean showRequested;
    private StickerPagerAdapter stickerPagerAdapter;
    String backgroundColor;
    /**
     * The same tab views found again by id in the content view; each index matches a pager page.
     */
    private ArrayList<View> tabViews;
    LinearLayout tabLayout;
    /**
     * Tab TextViews in creation order; addStickerTabs reads a new tab back from here by index.
     */
    ArrayList<TextView> tab;
    List<StickerGridPage> pages;

    public interface StickerListener {
    }

    @SuppressLint({"NewApi"})
    public StickerPopup(View anchor, Context context, boolean compact) {
        super(context);
        this.currentPage = -1;
        this.showRequested = false;
        this.compact = false;
        this.backgroundColor = "#60000000";
        // Pack pages built later get this popup as their host.
        this.host = this;
        this.tab = null;
        this.compact = compact;
        this.context = context;
        this.anchor = anchor;
        setContentView(createView());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Full width and 255 px tall.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, 255);
        setBackgroundDrawable(null);
    }

    @SuppressLint({"NewApi"})
    private View createView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.stk, null, false);
        this.contentView = root;
        this.pager = root.findViewById(R.id.stk_pager);
        this.tabLayout = this.contentView.findViewById(R.id.stk_tab);
        ImageView addStickers = this.contentView.findViewById(R.id.ivaddStk);
        this.contentView.setBackgroundColor(Color.TRANSPARENT);
        // Needs pager and tabLayout, which are assigned just above, because it sets the pager
        // adapter and fills the tab row.
        buildPages();
        // Color.parseColor throws on a string it cannot parse, so backgroundColor must stay a
        // valid colour string.
        this.pager.setBackgroundColor(Color.parseColor(this.backgroundColor));
        this.pager.setOnPageChangeListener(this);
        addStickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppData.onlineContentType = "sticker";
                Intent intent = new Intent(StickerPopup.this.context, KeypadOnlineStickerActivity.class);
                // A new task, needed when this context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                StickerPopup.this.context.startActivity(intent);
            }
        });
        // Must be assigned before the page restore below, because onPageSelected saves through
        // recents.
        this.recents = RecentStickerStore.getInstance(this.contentView.getContext());
        // Reopens on the page that onPageSelected saved on the last selection.
        int page = this.recents.getSavedPage();
        // The pager is already at 0, and setting the same item reports no page change, so tab 0 is
        // selected through onPageSelected directly. Both branches need tabViews from buildPages.
        if (page == 0) {
            onPageSelected(page);
        } else {
            this.pager.setCurrentItem(page, false);
        }
        return this.contentView;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Clears the previous tab if its index is still valid, clamps the new index to the last tab,
     * and selects it. Example: with 3 tabs and a saved page of 5, position becomes 2, and 2 is
     * what gets saved. Selecting the current page again does nothing.
     */
    public void onPageSelected(int position) {
        if (this.currentPage != position) {
            if (this.currentPage >= 0 && this.currentPage < this.tabViews.size()) {
                this.tabViews.get(this.currentPage).setSelected(false);
            }
            if (position >= this.tabViews.size()) {
                position = this.tabViews.size() - 1;
            }
            this.tabViews.get(position).setSelected(true);
            this.currentPage = position;
            this.recents.savePage(position);
        }
    }

    public void dismiss() {
        super.dismiss();
        // Every dismiss, including the one inside reload, writes the recent list to preferences.
        RecentStickerStore.getInstance(this.context).saveRecents();
    }

    public View getContent() {
        return this.contentView;
    }

    public Boolean isShowRequested() {
        return this.showRequested;
    }

    public void setAdapterListener(StickerListener listener) {
    }

    public void setGridListener(StickerGridPage.GridListener listener) {
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showAtBottom() {
        // Shows in the anchor's window at the bottom, with no offset.
        showAtLocation(this.anchor, Gravity.BOTTOM, 0, 0);
    }

    public void showIfRequested() {
        if (isShowRequested()) {
            showAtBottom();
        }
    }


    /**
     * Rebuilds the pages, adapter and tabs from AppData.stickerPacks, loading the bundled packs
     * first when no screen has loaded them yet.
     */
    public void buildPages() {

        // Starts a new list on every call, so pages from an earlier build are dropped.
        this.pages = new ArrayList<>();
        // If the map is still null after loading, nothing below runs and pages stays empty.
        if (AppData.stickerPacks == null) {
            AppData.stickerPacks = AppData.loadPacks(this.context, "keyboard");
        }
        if (AppData.stickerPacks != null) {

            // There is one more page and tab than there are packs: with 3 packs the loops run i =
            // 0 to 3, where 0 is Recent and i = 2 shows the second key.
            this.packCount = AppData.stickerPacks.size();
            List<String> items = new ArrayList<>(AppData.stickerPacks.keySet());


            for (int i = 0; i <= this.packCount; i++) {
                if (i == 0) {
                    // contains uses the equals inherited from Object, which a newly built page
                    // never matches, so a page is added at every index.
                    if (!this.pages.contains(new RecentStickerPage(this.context, null, null, this, this.compact))) {
                        this.pages.add(i, new RecentStickerPage(this.context, null, null, this, this.compact));
                    }
                } else {
                    // keySet().toArray()[i - 1] follows the same order as items, so page i and tab
                    // i name the same pack as long as the map is unchanged.
                    if (!this.pages.contains(new StickerGridPage(this.context, AppData.stickerPacks.get(AppData.stickerPacks.keySet().toArray()[i - 1]), this.host, this, this.compact))) {
                        this.pages.add(i, new StickerGridPage(this.context, AppData.stickerPacks.get(AppData.stickerPacks.keySet().toArray()[i - 1]), this.host, this, this.compact));
                    }
                }
            }

            this.stickerPagerAdapter = new StickerPagerAdapter(this.pages);
            this.pager.setAdapter(this.stickerPagerAdapter);

            this.tabViews = new ArrayList<>();
            this.tab = new ArrayList<>();
            this.tabLayout.removeAllViews();


            for (int i = 0; i <= this.packCount; i++) {
                // Width 0 with weight 1 splits the row into tabs of equal width.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

                TextView tabText = new TextView(this.contentView.getContext());
                tabText.setLayoutParams(param);
                // The id equals the tab index; the lookup below and addStickerTabs rely on this.
                tabText.setId(i);
                if (i == 0) {
                    tabText.setText("Recent");
                } else {
                    tabText.setText(items.get(i-1));
                }
                tabText.setGravity(Gravity.CENTER);
                tabText.setPadding(10, 0, 10, 0);
                // A selector colour list, so the text colour follows the selected state that
                // onPageSelected sets on each tab.
                tabText.setTextColor(this.contentView.getResources().getColorStateList(R.color.selector_txt));

                this.tabLayout.addView(tabText, i);

                this.tab.add(tabText);
            }


            for (int i = 0; i <= this.packCount; i++) {
                // Finds each tab again through its index id in the content view.
                this.tabViews.add(this.contentView.findViewById(this.tab.get(i).getId()));
            }

            for (int i = 0; i < this.tabViews.size(); i++) {
                final int position = i;

                // Clicking a tab scrolls the pager to that page, and the pager's callback then
                // marks the tab selected.
                this.tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        StickerPopup.this.pager.setCurrentItem(position);
                    }
                });

            }


        }

    }

    public void reload(boolean compact) {
        if (this.contentView != null) {
            // createView below builds a new adapter through buildPages.
            this.stickerPagerAdapter = null;
            // A popup that was showing is shown again below.
            this.showRequested = isShowing();
            // dismiss also saves the recents before the view is replaced.
            dismiss();
            // Set before createView, which passes compact to every page it builds.
            this.compact = compact;
            setContentView(createView());
            // Selects the first pack instead of the saved page, so at least one pack must exist or
            // index 1 is out of range.
            this.tabViews.get(1).setSelected(true);
            this.pager.setCurrentItem(1);
            onPageSelected(1);
            // After the dismiss above the popup is not showing, so it is shown again only when
            // showRequested was true.
            if (!isShowing()) {
                if (isShowRequested()) {
                    showAtBottom();
                } else {
                    showIfRequested();
                }
            }
        }
    }

    // Adds a page and a tab for each newly added pack, merges the new packs into the known ones and selects the first pack tab.
    public void addStickerTabs() {
        // Needs buildPages to have run, since it extends pages, tab and tabViews and notifies the
        // pager adapter.
        if (AppData.newStickerPacks != null && AppData.newStickerPacks.size() > 0) {

            List<String> items  = new ArrayList<>(AppData.newStickerPacks.keySet());

            int size = AppData.newStickerPacks.size();

            for (int index = 0; index < size; index++) {
                if (!this.pages.contains(new StickerGridPage(this.context, AppData.newStickerPacks.get(AppData.newStickerPacks.keySet().toArray()[index]), this.host, this, this.compact)) && !this.pages.contains(new StickerGridPage(this.context, AppData.stickerPacks.get(items.get(index)), this.host, this, this.compact))) {
                    // stickerPacks.size()+1 is the slot right after the last pack page, and the
                    // put below grows the map. With 3 known packs, the first new pack goes to 4
                    // and the next to 5.
                    this.pages.add(AppData.stickerPacks.size()+1, new StickerGridPage(this.context, AppData.newStickerPacks.get(AppData.newStickerPacks.keySet().toArray()[index]), this.host, this, this.compact));
                    this.stickerPagerAdapter.notifyDataSetChanged();

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    TextView tabText = new TextView(this.contentView.getContext());
                    tabText.setLayoutParams(param);
                    // The same index serves as id, position in the tab row, and index in the tab
                    // list, which keeps the by-id lookup below aligned.
                    tabText.setId(AppData.stickerPacks.size()+1);
                    tabText.setText(items.get(index));
                    tabText.setGravity(Gravity.CENTER);
                    tabText.setPadding(10, 0, 10, 0);
                    tabText.setTextColor(this.contentView.getResources().getColorStateList(R.color.selector_txt));

                    this.tabLayout.addView(tabText, AppData.stickerPacks.size()+1);

                    this.tab.add(tabText);

                    this.tabViews.add(this.contentView.findViewById(this.tab.get(AppData.stickerPacks.size()+1).getId()));

                    // This merge is what moves the insert index forward for the next new pack.
                    AppData.stickerPacks.put(items.get(index), AppData.newStickerPacks.get(AppData.newStickerPacks.keySet().toArray()[index]));
                }
            }

            // Listeners are set again on every tab, so the new tabs also move the pager.
            for (int index = 0; index < this.tabViews.size(); index++) {
                final int position = index;

                this.tabViews.get(index).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        StickerPopup.this.pager.setCurrentItem(position);
                    }
                });

            }

            // Clearing the queue keeps a later call from adding the same packs again.
            AppData.newStickerPacks.clear();
            // Selects the first pack page, so tab index 1 must exist.
            this.tabViews.get(1).setSelected(true);
            onPageSelected(1);
            this.pager.setCurrentItem(1, false);
        }
    }

}
