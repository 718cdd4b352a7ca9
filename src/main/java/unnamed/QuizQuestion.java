package unnamed;

/**
 * One couple-quiz question with its two options, as stored in assets/couple_quiz/questions.json.
 */
public class QuizQuestion {
    private String question;
    private String optionA;
    private String optionB;

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }
}
