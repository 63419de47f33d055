/*
 * Holds a fixed table of fourteen integer pairs, filled once when the class loads; the first value
 * of each pair is always 8 or 10.
 */
package hob.tables;

/** Máscara de códigos do teclado */
public final class CodeTable
{
  /**
   * Indexed as entries[row][column], with rows 0 to 13 and columns 0 and 1; the second value 35
   * appears twice, in rows 1 and 8, paired with different first values.
   */
  public static final int [] [] entries;

  static
  {
    entries = new int [14] [2];
    entries [0] [0] = 8;
    entries [0] [1] = 36;
    entries [1] [0] = 10;
    entries [1] [1] = 35;
    entries [2] [0] = 8;
    entries [2] [1] = 33;
    entries [3] [0] = 8;
    entries [3] [1] = 34;
    entries [4] [0] = 8;
    entries [4] [1] = 155;
    entries [5] [0] = 8;
    entries [5] [1] = 127;
    entries [6] [0] = 10;
    entries [6] [1] = 109;
    entries [7] [0] = 10;
    entries [7] [1] = 107;
    entries [8] [0] = 8;
    entries [8] [1] = 35;
    entries [9] [0] = 10;
    entries [9] [1] = 37;
    entries [10] [0] = 10;
    entries [10] [1] = 75;
    entries [11] [0] = 10;
    entries [11] [1] = 73;
    entries [12] [0] = 10;
    entries [12] [1] = 66;
    entries [13] [0] = 10;
    entries [13] [1] = 40;
  }
}
