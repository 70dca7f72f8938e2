/*
 * Pairs a label with its score.
 */
package app.document.detection;

public final class ScoredLabel {
   public final String label;
   public final Float score;

   public ScoredLabel(String label, Float score) {
      this.label = label;
      this.score = score;
   }

   /**
    * Unboxes the score, so a null score throws NullPointerException here.
    */
   public final float getScore() {
      return this.score.floatValue();
   }

   /**
    * Adds no separator: label a with score 0.5 prints a0.5.
    */
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.label);
      builder.append(this.score);
      return builder.toString();
   }
}
