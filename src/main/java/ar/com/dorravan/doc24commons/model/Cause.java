/*
 * Gson model of a consultation reason with its id, text and logo link, plus a comment and a list
 * of CauseQuestion entries. The question list is managed through chainable setters that return
 * this.
 */
package ar.com.dorravan.doc24commons.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Cause {
    @SerializedName("id_motivo_consulta")
    public int id;
    @SerializedName("motivo")
    public String cause;
    @SerializedName("logo")
    public String picUrl;
    public String comment;
    /**
     * Starts as an empty list so setQuestion can add at once. setQuestions installs the caller's
     * list as given, and passing null makes later setQuestion calls throw.
     */
    private ArrayList<CauseQuestion> questions = new ArrayList<>();

    public Cause(){}
    public Cause setQuestions(ArrayList<CauseQuestion> questions){
        this.questions = questions;
        return this;
    }
    public Cause setQuestion(CauseQuestion question){
        this.questions.add(question);
        return this;
    }
    /**
     * Replaces the list instead of emptying it, so a list obtained earlier from getQuestions keeps
     * its items.
     */
    public void clearQuestions(){
        this.questions = new ArrayList<>();
    }
    public ArrayList<CauseQuestion> getQuestions(){
        return questions;
    }
}
