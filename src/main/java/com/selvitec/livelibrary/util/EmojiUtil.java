/*
 * Renders "[name]" tokens in text as emoji symbols by laying a replacement span over each known
 * token, while the characters themselves stay in the text. Both handlerEmojiText entry points wrap
 * the text in a SpannableStringBuilder and run addSpans. addSpans scans with TOKEN from a start
 * offset and looks each match up in EMOJIS. The span then measures and draws the symbol in place
 * of the token. Two further helpers toggle visibility of the emoji and gift panels.
 */
package com.selvitec.livelibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字中的 "[名称]" 显示为对应的表情符号（文字本身不变，删除时整段删除）
 */
public class EmojiUtil {

    /**
     * 表情名称与显示的符号，顺序即表情面板的顺序
     */
    public static final String[][] EMOJIS = {
            {"[微笑]", "😊"}, {"[大笑]", "😄"}, {"[偷笑]", "🤭"}, {"[可爱]", "😋"}, {"[色]", "😍"}, {"[亲亲]", "😘"},
            {"[得意]", "😎"}, {"[害羞]", "😳"}, {"[调皮]", "😜"}, {"[惊讶]", "😲"}, {"[疑问]", "🤔"}, {"[流泪]", "😢"},
            {"[大哭]", "😭"}, {"[生气]", "😠"}, {"[发怒]", "😡"}, {"[睡觉]", "😴"}, {"[晕]", "😵"}, {"[再见]", "👋"},
            {"[强]", "👍"}, {"[弱]", "👎"}, {"[握手]", "🤝"}, {"[鼓掌]", "👏"}, {"[爱心]", "❤"}, {"[玫瑰]", "🌹"}};

    /**
     * Matches a bracket pair enclosing one or more characters that are not brackets, so "[[微笑]"
     * yields "[微笑]" and "[]" yields nothing.
     */
    private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");

    public static void handlerEmojiText(TextView view, String text, Context context) throws IOException {
        handlerEmojiText(view, text, context, false);
    }

    /**
     * @param isBig 表情放大显示
     */
    public static void handlerEmojiText(TextView view, String text, Context context, boolean isBig) throws IOException {
        // A null text is shown as empty rather than passed to the builder.
        if (text == null) text = "";
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Scale 1.5 draws each symbol half again as large as the surrounding text.
        addSpans(sb, 0, isBig ? 1.5f : 1f);
        view.setText(sb);
        // Moving the cursor to the end keeps typing after the inserted tokens in an edit field.
        if (view instanceof EditText) ((EditText) view).setSelection(sb.length());
    }

    /**
     * nick 开头的昵称部分不解析表情，其后的内容解析
     */
    public static SpannableStringBuilder handlerEmojiText(String nick, String text, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        // Scanning starts after the nickname, e.g. nick "Tom:" and text "Tom:[微笑]" start the scan
        // at 4. The min keeps the start within the text, since Matcher.find throws for an index
        // beyond the input length.
        addSpans(sb, nick == null ? 0 : Math.min(nick.length(), sb.length()), 1f);
        return sb;
    }

    /**
     * 收起表情面板
     */
    public static void hideEmotionView(Activity activity, boolean isKeyBoardShow, View giftContainer, View outContainer, View bottomCon, View container, EditText editText) {
        container.setVisibility(View.GONE);
        // The shared outer container is hidden only when the gift panel is not also showing.
        if (giftContainer.getVisibility() != View.VISIBLE) outContainer.setVisibility(View.GONE);
        bottomCon.setVisibility(View.VISIBLE);
    }

    /**
     * 收起礼物面板
     */
    public static void hideGiftView(Activity activity, boolean isKeyBoardShow, View giftContainer, View outContainer, View bottomCon, View container, EditText editText) {
        giftContainer.setVisibility(View.GONE);
        // Mirrors hideEmotionView: the outer container stays if the emoji panel is visible.
        if (container.getVisibility() != View.VISIBLE) outContainer.setVisibility(View.GONE);
        bottomCon.setVisibility(View.VISIBLE);
    }

    private static void addSpans(SpannableStringBuilder sb, int from, float scale) {
        Matcher m = TOKEN.matcher(sb);
        // find(int) resets the matcher and searches from that index. Moving from to m.end() after
        // every match, known or not, keeps the loop advancing until no token remains.
        while (m.find(from)) {
            String symbol = symbol(m.group());
            if (symbol != null) {
                // Exclusive bounds keep text typed right before or after a token out of its span.
                sb.setSpan(new EmojiSpan(symbol, scale), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = m.end();
        }
    }

    /**
     * Linear search of EMOJIS that returns null for names not in the table, which leaves that
     * token as plain text.
     */
    private static String symbol(String token) {
        for (String[] e : EMOJIS) {
            if (e[0].equals(token)) return e[1];
        }
        return null;
    }

    /**
     * 用表情符号替换显示 "[名称]" 这段文字
     */
    private static class EmojiSpan extends ReplacementSpan {
        private final String mSymbol;
        private final float mScale;

        EmojiSpan(String symbol, float scale) {
            mSymbol = symbol;
            mScale = scale;
        }

        /**
         * Measures the symbol at the scaled text size. Filling fm with the scaled metrics lets a
         * line holding an enlarged symbol grow tall enough. The paint is shared with the rest of
         * the line, so its size is restored before returning.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            float size = paint.getTextSize();
            paint.setTextSize(size * mScale);
            if (fm != null) paint.getFontMetricsInt(fm);
            int w = (int) Math.ceil(paint.measureText(mSymbol));
            paint.setTextSize(size);
            return w;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // Draws the symbol on the baseline y at the scaled size, then restores the shared
            // paint's size for the text that follows.
            float size = paint.getTextSize();
            paint.setTextSize(size * mScale);
            canvas.drawText(mSymbol, x, y, paint);
            paint.setTextSize(size);
        }
    }
}
