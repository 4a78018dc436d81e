package com.elvenix.notesapp;

/**
 * The exam menu for past year questions: the same cards as Exam_Details, opened with the
 * past-year-question bases.
 */
public class past_year_question extends Exam_Details {
}
