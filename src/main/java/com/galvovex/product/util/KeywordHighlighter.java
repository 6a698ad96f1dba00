package com.galvovex.product.util;

import com.galvovex.product.ReaderApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description:
 * 关键字高亮处理工具类
 */

public class KeywordHighlighter {

    /**
     * 关键字高亮变色
     * @param target 需要高亮的关键字
     * @param text 需要显示的文字
     * @return 关键字被 font 标签包裹后的 HTML 字符串
     */
    public static String highlight(List<String> target, String text) {
        // Each keyword goes into the pattern quoted, so metacharacters in it match literally.
        if (target.isEmpty()) {
            return text;
        }
        Matcher m = Pattern.compile(buildPattern(target)).matcher(text);
        StringBuffer sb = new StringBuffer();
        String themeColor= ReaderApplication.getInstance().uiConfig.getThemeColor();
        if(StringUtils2.isEmpty(themeColor)){
            themeColor="#fc9105";
        }
        while(m.find()){
            // The replacement is quoted, so a $ or \ in the match or the colour is kept literally.
            m.appendReplacement(sb, Matcher.quoteReplacement("<font color='"+themeColor+"'>" + m.group() + "</font>"));
            System.out.println(m.group());
        }
        m.appendTail(sb);
        return sb.toString();
    }
    /**
     * 构建正则表达式
     * @param list 关键字列表
     * @return 各关键字以 | 连接的正则表达式
     */
    private static String buildPattern(List<String> list){
        // An empty list gives substring(0, -1) and throws; ["a","b"] gives "(a)|(b)".
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i<list.size(); i++){
            sb.append("(");
            sb.append(Pattern.quote(list.get(i)));
            sb.append(")");
            sb.append("|");
        }
        return sb.substring(0, sb.length()-1);
    }
    /**
     * 提取中文及单词字符串
     * @param content 需要提取的文字
     * @return 标签内容
     */
    public static List<String> extractWords(String content) {
        List<String> tabs = new ArrayList<String>();
        // Finds runs of CJK and word characters; \b here uses Java's definition of a word
        // boundary.
        Pattern p = Pattern.compile("\\b[\\u4e00-\\u9fa5\\w]+\\b");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tabs.add(m.group());
        }
        return tabs;
    }
}
