/*
 * Builds a feedback form with a content field, a phone field, a live count label and a submit
 * button, and pads the root and top bar for window insets. onCreate only binds views and attaches
 * listeners. The back, count and submit handling sits in ClickDispatcher, CountTextWatcher and
 * SubmitClickListener, and each of them receives this activity. The two input fields are kept in
 * fields, while the count label stays local to onCreate.
 */
package com.fenrizo.gpt.feedback;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.xuanjikeji.cllq.R;

import unnamed.BaseAdActivity;
import unnamed.ClickDispatcher;
import unnamed.CountTextWatcher;
import unnamed.SubmitClickListener;

/**
 * 意见反馈页面
 *
 * 功能说明：
 * 1. 显示顶部标题栏和返回按钮
 * 2. 用户可以输入反馈内容
 * 3. 用户可以输入联系电话
 * 4. 支持提交反馈内容
 * 5. 适配刘海屏和沉浸式导航栏
 *
 * 界面组件：
 * - feedbackBack: 返回按钮
 * - feedbackContentInput: 反馈内容输入框
 * - feedbackCount: 字数统计显示
 * - feedbackPhoneInput: 电话输入框
 * - feedbackSubmit: 提交按钮
 */
public class FeedbackActivity extends BaseAdActivity {

    public static final int DEFAULT_MODE = 0;

    public EditText contentInput;

    public EditText phoneInput;

    /**
     * Activity创建时的初始化方法
     *
     * 执行流程：
     * 1. 调用父类onCreate初始化
     * 2. 设置页面布局为activity_feedback.xml
     * 3. 应用窗口insets到根布局（适配刘海屏）
     * 4. 应用顶部安全区域边距（适配状态栏）
     * 5. 初始化所有UI组件
     * 6. 设置输入框字数监听器
     * 7. 设置按钮点击事件
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面布局
        setContentView(R.layout.activity_feedback);
        // 应用窗口insets到根布局（适配刘海屏和导航栏）
        applyWindowInsetsPadding(findViewById(R.id.feedbackRoot), true, false, true, true);
        // 应用顶部安全区域边距
        applyWindowInsetsPadding(findViewById(R.id.feedbackTopBar), false, true, false, false);
        // 初始化UI组件
        TextView countView = findViewById(R.id.feedbackCount);
        contentInput = findViewById(R.id.feedbackContentInput);
        phoneInput = findViewById(R.id.feedbackPhoneInput);
        // ClickDispatcher gets code 4 here, and SubmitClickListener below gets code 1, each paired
        // with this activity.
        findViewById(R.id.feedbackBack).setOnClickListener(new ClickDispatcher(4, this));
        // 设置字数统计监听
        if (countView != null) {
            contentInput.addTextChangedListener(new CountTextWatcher(this, countView));
        }
        findViewById(R.id.feedbackSubmit).setOnClickListener(new SubmitClickListener(1, this));
    }
}
