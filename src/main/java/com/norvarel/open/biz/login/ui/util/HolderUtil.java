/*
 * Helper routines for login screens: building the agreement line with clickable links, switching
 * input text between hint and typed size, prefilling a saved phone number, live-formatting phone
 * input into 3-4-4 groups, and rendering HTML into a TextView. The two agreement builders chain
 * text, size, color and click calls on Spans, and each link opens a clause through
 * LoginUiUtils.getService().toClause with a number chosen per link. usePhoneType relies on
 * getPhone returning already-formatted text unchanged, which stops the watcher's own setText from
 * looping.
 */
package com.norvarel.open.biz.login.ui.util;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvarel.framework.core.utils.KeyboardUtil;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.biz.login.fastlogin.FastLoginService;
import com.norvarel.open.biz.login.ui.R;
import com.norvarel.open.biz.login.ui.widget.span.Spans;

/**
 * Stateless: every member is static, and fontSize is the only field, shared by both agreement
 * builders.
 */
public class HolderUtil {

    /**
     * 字体大小
     */
    private static final int fontSize = 11;

    /**
     * 隐私条款，超链接协议的处理
     * 和用户协议，隐私政策span处理可点击颜色处理
     *
     * @param tv
     */
    public static void setProtocol(final TextView tv, final String loginWay) {

        // The provider's app name goes into the user-agreement link text, e.g. 「X用户协议」 for an app
        // named X.
        final String appName = LoginUiUtils.getProvider().getAppName();

        // The line reads 登录表示同意, the user-agreement link, 和, then the privacy-policy link, with
        // both links made clickable through click(tv, ...).
        Spans spanBuilder = Spans.builder().text("登录表示同意").size(fontSize)
                .color(tv.getContext().getResources().getColor(R.color.login_protocol_txt)).text("「"+appName+"用户协议」").size(fontSize)
                .color(tv.getContext().getResources().getColor(R.color.login_protocol_url)).click(tv, new ClickableSpan() {

                    @Override
                    public void onClick(View v) {
                        // The user-agreement link passes clause type 1 and a null third argument
                        // to toClause, using the clicked view's context.
                        LoginUiUtils.getService().toClause(v.getContext(), 1, null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Repaints the link in login_protocol_url with no underline, replacing
                        // ClickableSpan's default link styling.
                        ds.setColor(tv.getContext().getResources().getColor(R.color.login_protocol_url));
                        ds.setUnderlineText(false);
                    }
                }).text("和").size(fontSize)
                .color(tv.getContext().getResources().getColor(R.color.login_protocol_txt)).text("「隐私政策」").size(fontSize)
                .color(tv.getContext().getResources().getColor(R.color.login_protocol_url)).click(tv, new ClickableSpan() {

                    @Override
                    public void onClick(View v) {
                        // The privacy-policy link passes clause type 5; setCmccProtocol uses the
                        // same number for the same link.
                        LoginUiUtils.getService().toClause(v.getContext(), 5, null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(tv.getContext().getResources().getColor(R.color.login_protocol_url));
                        ds.setUnderlineText(false);
                    }
                }).build();

        tv.setText(spanBuilder);

    }

    /**
     * 隐私条款，超链接协议的处理
     * 改为 三个超链接协议
     *
     * @param tv
     */
    public static void setCmccProtocol(final TextView tv, final String loginWay) {
        // Stays empty for any operator type other than cmcc, ctcc and cucc, which leaves 登录表示同意
        // alone on the first line before the break.
        String protocol = "";
        final String operatortype = FastLoginService.get().getOperatorType();
        // A switch on a String needs operatortype to be non-null; each handled code maps to its
        // own operator terms label.
        switch (operatortype) {
            case "cmcc":
                protocol = "「中国移动认证服务条款」";
                break;
            case "ctcc":
                protocol = "「中国电信认证服务条款」";
                break;
            case "cucc":
                protocol = "「中国联通认证服务条款」";
                break;
        }


        final String appName = LoginUiUtils.getProvider().getAppName();

        // Builds 登录表示同意 plus the operator terms link, then a line break, then the same
        // user-agreement and privacy-policy links as setProtocol.
        Spans spanBuilder = Spans.builder().text("登录表示同意").size(fontSize)
                .color(tv.getContext().getResources().getColor(R.color.login_protocol_txt)).text(protocol)
                .size(fontSize)
                .color(tv.getContext().getResources().getColor(R.color.login_protocol_url))
                .click(tv, new ClickableSpan() {

                    @Override
                    public void onClick(View v) {
                        // Clause type for the operator link: cmcc gives 2, ctcc 4 and cucc 3. Any
                        // other operator leaves -1, which is still passed to toClause.
                        int type = -1;
                        switch (operatortype) {
                            case "cmcc":
                                type = 2;
                                break;
                            case "ctcc":
                                type = 4;
                                break;
                            case "cucc":
                                type = 3;
                                break;

                        }

                        LoginUiUtils.getService().toClause(v.getContext(), type, null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(tv.getContext().getResources().getColor(R.color.login_protocol_url));
                        ds.setUnderlineText(false);
                    }
                }).text("\n").text("「" + appName + "用户协议」").size(fontSize)
                .color(tv.getContext().getResources().getColor(R.color.login_protocol_url)).click(tv, new ClickableSpan() {

                    @Override
                    public void onClick(View v) {
                        LoginUiUtils.getService().toClause(v.getContext(), 1, null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(tv.getContext().getResources().getColor(R.color.login_protocol_url));
                        ds.setUnderlineText(false);
                    }
                }).text("和").size(fontSize)
                .color(tv.getContext().getResources().getColor(R.color.login_protocol_txt)).text("「隐私政策」").size(fontSize)
                .color(tv.getContext().getResources().getColor(R.color.login_protocol_url)).click(tv, new ClickableSpan() {

                    @Override
                    public void onClick(View v) {
                        LoginUiUtils.getService().toClause(v.getContext(), 5, null);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(tv.getContext().getResources().getColor(R.color.login_protocol_url));
                        ds.setUnderlineText(false);
                    }
                }).build();
        tv.setText(spanBuilder);
    }


    /**
     * <h3>修改提示字体大小</h3>
     *
     * @param et
     */
    public static void changeTextSize(final EditText et, final CharSequence s, final int hintTextSize, final int normalTextSize) {
        // A null et is ignored. An empty s, as when the field is cleared, switches to
        // hintTextSize; otherwise normalTextSize is used.
        if (et != null) {
            //设置提示的文字大小
            if (TextUtils.isEmpty(s)) {
                et.setTextSize(hintTextSize);
            } else {
                et.setTextSize(normalTextSize);
            }
        }
    }

    /**
     * <h3>修改提示字体大小</h3>
     *
     * @param et
     */
    public static void changeTextSize(final EditText et, final int hintTextSize, final int normalTextSize) {
        // The watcher stays attached, so the size follows every edit; calling this twice on one
        // field adds two watchers.
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (et != null) {
                    //设置提示的文字大小
                    if (TextUtils.isEmpty(s)) {
                        et.setTextSize(hintTextSize);
                    } else {
                        et.setTextSize(normalTextSize);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (et != null) {
                    // Each edit first drops to hintTextSize, and onTextChanged then restores
                    // normalTextSize unless the new text is empty.
                    et.setTextSize(hintTextSize);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * <h3>自动填充账号,并设置焦点</h3>
     * isForce:true时还会请求焦点并弹出软键盘
     */
    public static void autoEditPhoneNumber(Context context, EditText editText,  boolean isForce) {
        // Reads the number saved under key_telephone; the empty default leaves the field's current
        // text untouched.
        String phoneNum = SpUtils.getDefault().getString("key_telephone", "");
        if (!isForce) {
            /**
             * 手机号填充并显示号码
             */
            if (editText != null) {
                if (!TextUtils.isEmpty(phoneNum)) {
                    editText.setText(phoneNum);
                }
                CharSequence text = editText.getText();
                // The cursor moves to the end of whatever the field now holds, whether prefilled
                // or typed earlier.
                if (text != null && text.length() > 0) {
                    editText.setSelection(text.length());
                }
            }

        } else {
            if (editText != null) {
                if (!TextUtils.isEmpty(phoneNum)) {
                    editText.setText(phoneNum);
                }
                CharSequence text = editText.getText();
                if (text != null && text.length() > 0) {
                    editText.setSelection(text.length());
                }
                // Only the forced path takes focus and opens the soft keyboard; otherwise the
                // steps above are the same.
                editText.requestFocus();

                KeyboardUtil.openSoftKeyboard(editText);
            }
        }

    }

    /**
     * <h3>处理手机类型</h3>
     *
     * @param editText
     */
    public static void usePhoneType(EditText editText, CharSequence str) {
        // str must be non-null. An empty string is left as is, so clearing the field never
        // triggers setText.
        String contents = str.toString();
        int length = contents.length();
        if (length != 0) {
            String phone = getPhone(contents);
            Log.i("PhoneContent", phone + "------" + contents);
            // Example: "13812" becomes "138 12", which is set with the cursor at its end; a later
            // call with "138 12" finds the two strings equal and stops.
            if (!phone.equals(contents)) {//不等才执行 否则在setText的时候会不断进行回调
                editText.setText(phone);
                editText.setSelection(phone.length());
            }
        }

    }

    /**
     * <h3>处理手机类型</h3>
     *
     * @param editText
     */
    public static void usePhoneType(final EditText editText) {
        // Formats on every onTextChanged. The setText inside fires this watcher again, and that
        // second pass ends because the text is already formatted.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("Phone", s + "-" + start + "-" + before + "-" + count);
                String contents = s.toString();
                int length = contents.length();
                if (length != 0) {
                    String phone = getPhone(contents);
                    Log.i("PhoneContent", phone + "------" + contents);

                    if (!phone.equals(contents)) {//不等才执行 否则在setText的时候会不断进行回调
                        editText.setText(phone);
                        // Places the cursor after the last character, so typing continues at the
                        // end even when the edit was made mid-text.
                        editText.setSelection(phone.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("before-Phone", s + "-" + start + "-" + after + "-" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("after-Phone", s.toString());
            }
        });
    }

    /**
     * <h3>返回手机号码加空格</h3>
     * 按3-4-4分组，超过11位的部分被截掉
     */
    public static String getPhone(String phone) {
        // Only spaces are stripped; any other characters stay and count toward the 3, 7 and 11 cut
        // points.
        String sPhone = phone.replace(" ", "");
        int space4Index_1 = 3;
        int space4Index_2 = 7;
        int space4Index_3 = 11;
        int length = sPhone.length();

        // Up to 3 characters are returned bare, e.g. "138".
        if (length <= space4Index_1) {
            return sPhone;
        } else if (length <= space4Index_2) {
            return sPhone.substring(0, space4Index_1).concat(" ").concat(sPhone.substring(space4Index_1));
        } else if (length <= space4Index_3) {
            return sPhone.substring(0, space4Index_1).concat(" ").concat(sPhone.substring(space4Index_1, space4Index_2)).concat(" ").concat(sPhone.substring(space4Index_2));
        } else {
            return sPhone.substring(0, space4Index_1).concat(" ").concat(sPhone.substring(space4Index_1, space4Index_2)).concat(" ").concat(sPhone.substring(space4Index_2, space4Index_3));
        }
    }

    /**
     * <h3>解析显示html内容</h3>
     *
     * @param tv
     * @param content
     */
    public static void setHtml(TextView tv, String content) {

        CharSequence text;

        int sdk = Build.VERSION.SDK_INT;

        // API level 24 added the overload that takes flags, and FROM_HTML_MODE_LEGACY keeps the
        // older parsing; earlier levels use the one-argument form.
        if (sdk >= 24) {
            text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(content);
        }

        tv.setText(text);
    }

}
