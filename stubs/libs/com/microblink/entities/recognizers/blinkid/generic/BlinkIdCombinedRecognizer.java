package com.microblink.entities.recognizers.blinkid.generic;

import com.microblink.entities.recognizers.Recognizer;
import com.microblink.entities.recognizers.blinkid.CombinedRecognizer;
import com.microblink.entities.recognizers.blinkid.DataMatchResult;
import com.microblink.entities.recognizers.blinkid.mrtd.MrtdDocumentType;
import com.microblink.entities.recognizers.blinkid.mrtd.MrzResult;

/**
 * Stand-in for Microblink BlinkID 5.x: BlinkIdCombinedRecognizer. It reads the text printed on the frames: the first frame with
 * text is the front; a passport (its MRZ on the front) is done there, any other document then
 * needs a frame with other text, the back. The data match compares the document numbers of the
 * MRZs found on both sides.
 */
public class BlinkIdCombinedRecognizer extends Recognizer<BlinkIdCombinedRecognizer.Result> implements CombinedRecognizer {
    public static final int NOTHING = 0, FIRST_SIDE_DONE = 1, DONE = 2;

    private Result result = new Result("", "");

    @Override
    public Result getResult() {
        return result;
    }

    @Override
    public CombinedResult getCombinedResult() {
        return result;
    }

    /** Reads one frame's text; answers NOTHING, FIRST_SIDE_DONE or DONE. */
    public int recognize(String text) {
        if (text.trim().isEmpty() || result.getResultState() == Result.State.Valid) return NOTHING;
        if (result.frontText.isEmpty()) {
            result = new Result(text, "");
            if (result.frontMrz.getDocumentType() == MrtdDocumentType.TYPE_PASSPORT) {
                result.state = Result.State.Valid;
                return DONE;
            }
            result.state = Result.State.Uncertain;
            return FIRST_SIDE_DONE;
        }
        if (text.equals(result.frontText)) return NOTHING;
        result = new Result(result.frontText, text);
        result.state = Result.State.Valid;
        return DONE;
    }

    public void reset() {
        result = new Result("", "");
    }

    public static class Result extends Recognizer.Result implements CombinedRecognizer.CombinedResult {
        private final String frontText;
        private final MrzResult frontMrz;
        private final MrzResult backMrz;
        private State state = State.Empty;

        Result(String frontText, String backText) {
            this.frontText = frontText;
            this.frontMrz = MrzResult.parse(frontText);
            this.backMrz = MrzResult.parse(backText);
        }

        @Override
        public State getResultState() {
            return state;
        }

        /** The MRZ of the side that has one (the back's when both do). */
        public MrzResult getMrzResult() {
            return backMrz.isMrzParsed() ? backMrz : frontMrz;
        }

        @Override
        public DataMatchResult getDocumentDataMatch() {
            if (!frontMrz.isMrzParsed() || !backMrz.isMrzParsed()) return DataMatchResult.NotPerformed;
            return frontMrz.getDocumentNumber().equals(backMrz.getDocumentNumber()) ? DataMatchResult.Success : DataMatchResult.Failed;
        }

        @Override
        public String toString() {
            MrzResult mrz = getMrzResult();
            return mrz.getDocumentType() + " " + mrz.getDocumentNumber() + " " + mrz.getPrimaryId() + " " + mrz.getSecondaryId();
        }
    }
}
