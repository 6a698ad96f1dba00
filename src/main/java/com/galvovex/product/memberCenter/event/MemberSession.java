/*
 * Defines small event types for the member center. MemberSession itself carries a code and a name,
 * and each nested static class wraps a few values: an account, a question, a column, integers,
 * flags, or nothing. Besides their own values, MemberSession's constructor and several nested
 * constructors write the shared static fields, so the statics reflect whichever of those
 * constructors ran last.
 */
package com.galvovex.product.memberCenter.event;

import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.question.bean.QuestionListBean;

/**
 * Each event keeps its own code and name; the static fields hold the last constructed one's, so
 * every new instance overwrites what earlier ones set there.
 */
public class MemberSession {

    /**
     * In this file only the MemberSession constructor writes sessionCode, but QuestionBox and the
     * IntTextBox constructors also write sessionName, so the two statics can come from different
     * events.
     */
    public static int sessionCode;
    public static String sessionName;
    public final int code;
    public final String name;

    /**
     * Writes the instance fields and the statics; the last constructed instance wins for readers
     * of the statics.
     */
    public MemberSession(int code,String name) {
        sessionCode = code;
        sessionName = name;
        this.code = code;
        this.name = name;
    }

    public static class AccountBox {
        public Account account;

        public AccountBox(Account c) {
            account = c;
        }
    }

    public static class QuestionIdBox {
        public int id;
        public QuestionListBean questionList;

        public QuestionIdBox(int id,QuestionListBean questionList) {
            this.id = id;
            this.questionList = questionList;
        }
    }

    public static class QuestionBox {
        public QuestionListBean question;

        /**
         * Stores only the question; the name argument goes to the static sessionName, not to this
         * instance.
         */
        public QuestionBox(QuestionListBean question, String sessionName) {
            this.question = question;
            MemberSession.sessionName = sessionName;
        }
    }

    public static  class ColumnBox{
        public Column column;
        public ColumnBox(Column column){
            this.column = column;
        }
    }

    /**
     * IntPairBox, IntPairBoxB, IntPairBoxR and IntPairBoxN have identical fields and constructors,
     * so a receiver can tell them apart only by class.
     */
    public static  class IntPairBox{
        public int first;
        public int second;
        /**
         * payload is an untyped Object, so receivers must cast it.
         */
        public Object payload;
        public IntPairBox(int first, int second, Object payload){
            this.first = first;
            this.second = second;
            this.payload = payload;
        }
    }

    public static  class IntPairBoxB{
        public int first;
        public int second;
        public Object payload;
        public IntPairBoxB(int first, int second, Object payload){
            this.first = first;
            this.second = second;
            this.payload = payload;
        }
    }

    public static class IntTextBoxS {
        public int value;

        /**
         * Like QuestionBox, keeps only the value and writes sessionName to the shared static;
         * IntTextBoxH, IntTextBoxO and IntTextBoxC do the same.
         */
        public IntTextBoxS(int v, String sessionName) {
            this.value = v;
            MemberSession.sessionName = sessionName;
        }
    }

    public static class IntPairBoxR{
        public int first;
        public int second;
        public Object payload;
        public IntPairBoxR(int first, int second, Object payload){
            this.first = first;
            this.second = second;
            this.payload = payload;
        }
    }

    public static class IntPairBoxN{
        public int first;
        public int second;
        public Object payload;
        public IntPairBoxN(int first, int second, Object payload){
            this.first = first;
            this.second = second;
            this.payload = payload;
        }
    }

    public static class IntBox {
        public int value;

        public IntBox(int v) {
            this.value = v;
        }
    }

    public static class IntTextBoxH {
        public int value;

        public IntTextBoxH(int v, String sessionName) {
            this.value = v;
            MemberSession.sessionName = sessionName;
        }
    }

    /**
     * Has no constructor, so flag starts false until it is set directly.
     */
    public static class FlagBox {
        public boolean flag;
    }

    public static class FlagTextBox {
        public boolean flag;
        public String text;

        public FlagTextBox(boolean f, String t) {
            this.flag = f;
            this.text = t;
        }
    }

    public static class IndexBox {
        public int index;

        public IndexBox(int value) {
            this.index = value;
        }
    }

    public static class IntTextBoxO {
        public int value;

        public IntTextBoxO(int v, String sessionName) {
            this.value = v;
            MemberSession.sessionName = sessionName;
        }
    }

    public static class IntTextBoxC {
        public int value;

        public IntTextBoxC(int v, String sessionName) {
            this.value = v;
            MemberSession.sessionName = sessionName;
        }
    }

    /**
     * Unlike FlagBox, takes its flag through the constructor.
     */
    public static class BoolBox {
        public boolean flag;

        public BoolBox(boolean value) {
            this.flag = value;
        }
    }

    /**
     * This class and the four empty classes below carry no fields; only the class itself tells one
     * from another.
     */
    public static class EmptyBoxM {
    }

    public static class EmptyBoxQ {
    }

    public static class EmptyBoxK {
    }

    public static class EmptyBoxP {
    }

    public static class EmptyBoxU {
    }
}
