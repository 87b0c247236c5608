/*
 * Shows the stored tabs of one browsing mode as a two-column grid of cards and switches the grid
 * between the normal and incognito lists. onCreate reads the starting tab id and mode from the
 * launching Intent, binds every view, wires the buttons and then calls refreshUi. refreshUi
 * recolours the screen for the mode held in incognitoMode and rebuilds the grid from
 * TabStore.loadTabs, using buildTabCard for each card. Each card and its close button carry
 * TabCardListener objects for their tab. closeTab rewrites the stored list through tabManager,
 * then either finishes with the next active tab through returnResult or redraws the grid.
 */
package com.fenrizo.gpt.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.xuanjikeji.cllq.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseAdActivity;
import unnamed.EmptySlotView;
import unnamed.TabActionListener;
import unnamed.TabCardListener;
import unnamed.TabInfo;
import unnamed.TabStore;
import unnamed.TabsRunnable;

/**
 * 浏览器标签页管理页面
 *
 * 功能说明：
 * 1. 显示普通/无痕标签页列表
 * 2. 支持切换浏览模式（普通/无痕）
 * 3. 支持创建新标签页
 * 4. 支持删除当前标签页
 * 5. 支持切换到已有标签页
 *
 * 界面特点：
 * - 每行两个卡片展示标签页
 * - 支持标签页截图预览
 * - 无痕模式使用深色背景
 */
public class BrowserTabsActivity extends BaseAdActivity {

    /**
     * 默认模式（普通模式）
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * TabStore 存储管理器
     */
    public TabStore tabManager;

    /** 当前活动标签页 ID */
    public String activeTabId = "";

    /** 当前模式（普通/无痕） */
    public int incognitoMode = DEFAULT_MODE;

    /** 根布局视图 */
    public View rootView;

    /** 顶部控制栏视图 */
    public View segmentView;

    /** 返回按钮 */
    public ImageButton backButton;

    /** 普通标签页按钮 */
    public View normalTab;

    /** 无痕标签页按钮 */
    public View incognitoTab;

    /** 普通标签页图标 */
    public ImageView normalTabIcon;

    /** 无痕标签页图标 */
    public ImageView incognitoTabIcon;

    /** 普通标签页文字 */
    public TextView normalTabLabel;

    /** 无痕标签页文字 */
    public TextView incognitoTabLabel;

    /** 删除当前标签页按钮 */
    public View deleteAction;

    /** 新建标签页按钮 */
    public View newTabAction;

    /** 返回标签页按钮 */
    public View returnAction;

    /** 标签页列表容器 */
    public LinearLayout tabsList;

    /** 标签页列表滚动视图 */
    public ScrollView tabsScroll;

    /** 空状态视图容器 */
    public LinearLayout emptyView;

    /** 空状态图标 */
    public ImageView emptyIcon;

    /** 空状态标题 */
    public TextView emptyTitle;

    /** 空状态提示 */
    public TextView emptyHint;

    /**
     * Activity 创建时的初始化方法
     *
     * 执行流程：
     * 1. 调用父类 onCreate
     * 2. 设置页面布局
     * 3. 初始化 TabStore
     * 4. 从 Intent 获取初始状态（活动标签页 ID、模式）
     * 5. 初始化所有 UI 控件
     * 6. 设置各按钮点击监听器
     * 7. 刷新界面显示
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_tabs);
        // 应用窗口插入边距（刘海屏、导航栏适配）
        applyWindowInsetsPadding(findViewById(R.id.browserTabsRoot), true, false, true, true);
        // The root and the top bar get complementary flag sets, so each of the four flags is
        // switched on for exactly one of the two views.
        applyWindowInsetsPadding(findViewById(R.id.browserTabsTopBar), false, true, false, false);
        // 初始化标签页管理器
        tabManager = new TabStore(this);
        // 从 Intent 获取初始状态
        String requestTabId = getIntent().getStringExtra("active_tab_id");
        // Only a true extra selects mode 1; a missing or false extra gives mode 0, and a missing
        // tab id becomes an empty string, so activeTabId is never null.
        boolean requestIncognito = getIntent().getBooleanExtra("active_incognito", false);
        activeTabId = requestTabId != null ? requestTabId : "";
        incognitoMode = requestIncognito ? 1 : 0;
        // 初始化视图引用
        rootView = findViewById(R.id.browserTabsRoot);
        segmentView = findViewById(R.id.browserTabsSegment);
        backButton = findViewById(R.id.browserTabsBack);
        normalTab = findViewById(R.id.normalTabsTab);
        incognitoTab = findViewById(R.id.incognitoTabsTab);
        normalTabIcon = findViewById(R.id.normalTabsIcon);
        incognitoTabIcon = findViewById(R.id.incognitoTabsIcon);
        normalTabLabel = findViewById(R.id.normalTabsLabel);
        incognitoTabLabel = findViewById(R.id.incognitoTabsLabel);
        deleteAction = findViewById(R.id.deleteTabAction);
        newTabAction = findViewById(R.id.newTabAction);
        returnAction = findViewById(R.id.returnTabAction);
        tabsList = findViewById(R.id.browserTabsList);
        tabsScroll = findViewById(R.id.browserTabsScroll);
        emptyView = findViewById(R.id.browserTabsEmpty);
        emptyIcon = findViewById(R.id.browserTabsEmptyIcon);
        emptyTitle = findViewById(R.id.browserTabsEmptyTitle);
        emptyHint = findViewById(R.id.browserTabsEmptyHint);
        // 返回按钮点击监听
        backButton.setOnClickListener(new TabActionListener(this, 0));
        // Each of these four controls gets its own key string and a TabsRunnable that carries this
        // activity and a distinct code from 0 to 3.
        setAdClickHandler(normalTab, "ad_half_cllq_tabs_normal_mode", new TabsRunnable(this, 0));
        setAdClickHandler(incognitoTab, "ad_half_cllq_tabs_incognito_mode", new TabsRunnable(this, 1));
        setAdClickHandler(newTabAction, "ad_half_cllq_tabs_new", new TabsRunnable(this, 2));
        setAdClickHandler(deleteAction, "ad_half_cllq_tabs_delete_active", new TabsRunnable(this, 3));
        // 返回按钮点击监听
        returnAction.setOnClickListener(new TabActionListener(this, 1));
        // 刷新界面
        refreshUi();
    }

    /**
     * 返回前一个页面（带结果）
     */
    public final void returnResult(TabInfo tab) {
        // A null tab is ignored, so no result is set and the screen stays open.
        if (tab == null) {
            return;
        }
        // 构建返回 Intent
        Intent resultIntent = new Intent();
        // The id, mode and URL of the tab go back in the result Intent, and RESULT_OK marks it as
        // a completed choice.
        resultIntent.putExtra("result_tab_id", tab.id);
        resultIntent.putExtra("result_incognito", tab.incognito);
        resultIntent.putExtra("result_url", tab.url);
        setResult(RESULT_OK, resultIntent);
        // 关闭当前页面
        finish();
    }

    /**
     * 关闭标签页
     *
     * 处理逻辑：
     * 1. 如果关闭的是活动标签页：
     *    - 有其他标签：激活第一个标签
     *    - 无其他标签：无痕模式下切换到第一个普通标签，否则新建普通标签
     * 2. 如果关闭的不是活动标签页：刷新当前界面
     *
     * @param info 要关闭的标签页
     */
    public final void closeTab(TabInfo info) {
        // closingActive is read before any store change below, and it alone decides at the end
        // whether the screen finishes or redraws.
        boolean incognito = info.incognito;
        // 记录是否关闭的是活动标签
        boolean closingActive = tabManager.isActiveTab(info.id, incognito);
        String tabId = info.id;
        TabInfo nextActive;
        // An empty id skips removal, so the store is left unchanged and the store's current tab is
        // reported.
        if (TextUtils.isEmpty(tabId)) {
            nextActive = tabManager.getCurrentTab();
        } else {
            boolean wasActive = tabManager.isActiveTab(tabId, incognito);
            ArrayList<TabInfo> remaining = tabManager.loadTabs(incognito);
            // Walking backwards lets remove(index) drop every entry with this id without skipping
            // the element that slides into the freed slot; with ids [a, b, b] and b being closed,
            // index 2 and then index 1 are removed, which leaves [a].
            for (int index = remaining.size() - 1; index >= 0; index--) {
                if (tabId.equals(remaining.get(index).id)) {
                    remaining.remove(index);
                }
            }
            // The filtered list is saved before a successor is picked, so any successor taken from
            // remaining is a tab that is still stored.
            tabManager.saveTabs(incognito, remaining);
            // Successor rules: closing a tab that is not active keeps the store's current tab;
            // otherwise the first remaining tab of the same mode is used; with none left,
            // incognito falls back to the first normal tab or a new normal tab, and normal mode
            // always creates a new normal tab.
            if (!wasActive) {
                nextActive = tabManager.getCurrentTab();
            } else if (!remaining.isEmpty()) {
                tabManager.setActiveTab(remaining.get(0).id, incognito);
                nextActive = remaining.get(0);
            } else if (incognito) {
                // 无痕标签已全部关闭，回到普通标签
                TabStore.incognitoActiveId = "";
                ArrayList<TabInfo> normalTabs = tabManager.loadTabs(false);
                if (!normalTabs.isEmpty()) {
                    tabManager.setActiveTab(normalTabs.get(0).id, false);
                    nextActive = normalTabs.get(0);
                } else {
                    nextActive = tabManager.createTab(false);
                }
            } else {
                nextActive = tabManager.createTab(false);
            }
        }
        // The toast appears on every path, including the empty-id case where nothing was removed.
        Toast.makeText(this, R.string.browser_tabs_closed, Toast.LENGTH_SHORT).show();
        // Closing the active tab ends this screen with the successor as its result, while closing
        // any other tab keeps the screen open and rebuilds the grid.
        if (closingActive) {
            // 返回下一个活动标签页
            returnResult(nextActive);
            return;
        }
        // 刷新界面
        refreshUi();
    }

    /**
     * 刷新整个界面
     *
     * 更新内容包括：
     * 1. 切换状态栏/导航栏颜色
     * 2. 更新背景颜色
     * 3. 更新顶部控制栏样式
     * 4. 更新模式切换按钮样式
     * 5. 重建标签页列表
     * 6. 更新空状态显示
     */
    public final void refreshUi() {
        // Only incognitoMode equal to 1 is drawn as incognito, and any other value is drawn as
        // normal mode.
        boolean incognito = incognitoMode == 1;
        // 根据无痕模式设置状态栏图标样式
        boolean isLightTheme = !incognito;
        // Light-appearance status and navigation bars are requested over the white normal
        // background and turned off over the black incognito one; a null controller skips only
        // this step.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            controller.setAppearanceLightStatusBars(isLightTheme);
            controller.setAppearanceLightNavigationBars(isLightTheme);
        }
        // 更新根布局背景
        rootView.setBackgroundColor(incognito ? Color.BLACK : Color.WHITE);
        // 更新顶部控制栏背景
        segmentView.setBackgroundResource(incognito
                ? R.drawable.browser_tabs_mode_dark_bg
                : R.drawable.browser_tabs_mode_light_bg);
        // 更新返回按钮颜色
        backButton.setColorFilter(incognito ? Color.WHITE : Color.BLACK);
        // 更新空状态文字颜色
        emptyTitle.setTextColor(incognito ? Color.WHITE : ContextCompat.getColor(this, R.color.main_text_primary));
        emptyHint.setTextColor(incognito ? Color.WHITE : ContextCompat.getColor(this, R.color.main_text_secondary));
        // 判断当前选中的是普通模式还是无痕模式
        boolean normalSelected = incognitoMode == 0;
        // Both mode buttons receive incognitoSelected as their incognito flag, so an unselected
        // label turns white only while the dark incognito background is shown.
        boolean incognitoSelected = incognitoMode == 1;
        // 更新两个模式按钮的样式
        applyTabStyle(normalTab, normalTabLabel, normalTabIcon, normalSelected, incognitoSelected);
        applyTabStyle(incognitoTab, incognitoTabLabel, incognitoTabIcon, !normalSelected, incognitoSelected);
        // 加载当前模式的标签页列表
        ArrayList<TabInfo> tabs = tabManager.loadTabs(incognito);
        // 清空现有列表
        tabsList.removeAllViews();
        // 根据是否有标签页显示/隐藏空状态
        boolean hasTabs = !tabs.isEmpty();
        // Exactly one of the scrolling grid and the empty view is visible at a time.
        tabsScroll.setVisibility(hasTabs ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(hasTabs ? View.GONE : View.VISIBLE);
        // 更新空状态图标和文字
        emptyIcon.setImageResource(incognito
                ? R.drawable.tabs_icon_incognito_mode
                : R.drawable.tabs_icon_window_mode);
        emptyIcon.setColorFilter(incognito ? Color.WHITE : Color.BLACK);
        emptyTitle.setText(incognito
                ? R.string.browser_tabs_empty_incognito
                : R.string.browser_tabs_empty_normal);
        // 创建标签页卡片（每行两个）
        for (int index = 0; index < tabs.size(); index += 2) {
            // 创建行容器
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.TOP);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first row has no top margin, so the rows are separated by 20dp gaps.
            rowParams.topMargin = index == 0 ? 0 : dpToPx(20);
            row.setLayoutParams(rowParams);
            // 添加左侧标签页卡片
            LinearLayout leftCard = buildTabCard(tabs.get(index));
            // Zero width with weight 1 splits the row evenly between its two children, and each
            // card is a fixed 210dp tall. The 16dp margins on both sides of the seam leave a 32dp
            // gap between the columns.
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                    0,
                    dpToPx(210),
                    1f
            );
            leftParams.rightMargin = dpToPx(16);
            row.addView(leftCard, leftParams);
            // 添加右侧标签页卡片（如果有）
            if (index + 1 < tabs.size()) {
                LinearLayout rightCard = buildTabCard(tabs.get(index + 1));
                LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                        0,
                        dpToPx(210),
                        1f
                );
                rightParams.leftMargin = dpToPx(16);
                row.addView(rightCard, rightParams);
            } else {
                // 空槽位填充（保持两列布局）
                EmptySlotView emptySlot = new EmptySlotView(this);
                LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(
                        0,
                        dpToPx(210),
                        1f
                );
                emptyParams.leftMargin = dpToPx(16);
                row.addView(emptySlot, emptyParams);
            }
            tabsList.addView(row);
        }
    }

    /**
     * 构建单个标签页卡片
     *
     * 卡片结构：
     * 1. 顶部：头部栏（图标 + 标题 + 关闭按钮）
     * 2. 底部：内容区（截图或默认背景）
     *
     * @param tab 标签页数据
     * @return 构建好的卡片布局
     */
    public final LinearLayout buildTabCard(TabInfo tab) {
        // 创建卡片容器
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.browser_tab_card_bg);
        // 设置裁剪和点击可用
        card.setClipToOutline(true);
        card.setClickable(true);
        card.setFocusable(true);
        // 创建头部栏
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dpToPx(10), 0, dpToPx(2), 0);
        header.setBackgroundResource(R.drawable.browser_tab_card_header_bg);
        header.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(36)));
        // 头部图标（首页图标）
        ImageView iconView = new ImageView(this);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(22), dpToPx(22)));
        iconView.setImageResource(R.drawable.tabs_icon_card_home);
        iconView.setContentDescription(getString(R.string.browser_action_home));
        header.addView(iconView);
        // 标签页标题
        TextView titleView = new TextView(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f);
        titleParams.leftMargin = dpToPx(8);
        titleView.setLayoutParams(titleParams);
        titleView.setSingleLine(true);
        titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        // 处理标题显示
        String url = tab.url;
        String title = tab.title;
        String displayTitle;
        // An empty URL or an empty title both fall back to the home label, so a tab shows its own
        // title only when both values are present.
        if (android.text.TextUtils.isEmpty(url)) {
            // 空白页面显示"首页"
            displayTitle = getString(R.string.browser_action_home);
        } else if (android.text.TextUtils.isEmpty(title)) {
            // 无标题时显示"首页"
            displayTitle = getString(R.string.browser_action_home);
        } else {
            // 正常显示标题
            displayTitle = title;
        }
        titleView.setText(displayTitle);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.main_text_primary));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        header.addView(titleView);
        // 关闭按钮
        ImageButton closeButton = new ImageButton(this);
        closeButton.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(30), dpToPx(30)));
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setContentDescription(getString(R.string.browser_menu_exit));
        closeButton.setPadding(dpToPx(7), dpToPx(7), dpToPx(7), dpToPx(7));
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButton.setImageResource(R.drawable.tabs_icon_close_small);
        // The close button and the whole card both get a TabCardListener for the same tab, told
        // apart by codes 1 and 0. A tap on the clickable button is handled by the button, not by
        // the card.
        closeButton.setOnClickListener(new TabCardListener(this, tab, 1));
        header.addView(closeButton);
        card.addView(header);
        // 内容区（截图或默认背景）
        ImageView previewView = new ImageView(this);
        // Zero height with weight 1 lets the preview fill what the 210dp card leaves below the
        // 36dp header, about 174dp.
        previewView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1f));
        // 设置默认背景色
        previewView.setBackgroundColor(Color.rgb(235, 245, 255));
        previewView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 尝试加载截图
        String screenshotPath = tab.thumbnailPath;
        Bitmap bitmap = null;
        boolean hasLoadedScreenshot = false;
        // The screenshot is used only when the path is non-empty, the file exists and decoding
        // returns a bitmap. Any miss leaves hasLoadedScreenshot false, so the home background
        // drawable is shown instead. FIT_XY stretches the image to the card without keeping its
        // aspect ratio.
        if (!android.text.TextUtils.isEmpty(screenshotPath)) {
            File screenshotFile = new File(screenshotPath);
            if (screenshotFile.exists()) {
                bitmap = BitmapFactory.decodeFile(screenshotFile.getAbsolutePath());
                if (bitmap != null) {
                    previewView.setImageBitmap(bitmap);
                    hasLoadedScreenshot = true;
                }
            }
        }
        // 无截图时使用默认背景
        if (!hasLoadedScreenshot) {
            previewView.setImageResource(R.drawable.browser_home_background);
        }
        card.addView(previewView);
        // 设置卡片点击监听（切换到该标签）
        card.setOnClickListener(new TabCardListener(this, tab, 0));
        return card;
    }

    /**
     * 将 dp 转换为 px
     */
    public final int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 10dp gives
        // 27.5 + 0.5 = 28px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 应用标签页样式
     *
     * @param tabView 标签页容器
     * @param labelView 文字标签
     * @param iconView 图标
     * @param selected 是否选中
     * @param incognito 是否无痕模式
     */
    public final void applyTabStyle(
            View tabView,
            TextView labelView,
            ImageView iconView,
            boolean selected,
            boolean incognito
    ) {
        // 选中状态使用高亮背景
        tabView.setBackgroundResource(selected
                ? R.drawable.browser_tabs_mode_selected_bg
                : 0);
        // 根据选中状态和模式确定文字/图标颜色
        int primaryColor = selected || !incognito
                ? ContextCompat.getColor(this, R.color.main_text_primary)
                : Color.WHITE;
        // A selected button, or any button in normal mode, uses the primary text colour, and only
        // an unselected button in incognito mode turns white. The 0 resource above removes the
        // background from an unselected button.
        labelView.setTextColor(primaryColor);
        // 选中状态使用粗体
        labelView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        // The icon is tinted with the same colour as the label, so both always match.
        iconView.setColorFilter(primaryColor);
    }
}
