import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The high score table, best first, kept in one record of a RecordStore so that it outlives a
 * restart of the game.
 */
class Settings {

  static final int MAX_SCORES = 5;
  private static final String STORE_NAME = "highscores";

  private int[] scores = new int[0];

  Settings() {
    try {
      RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
      if (store.getNumRecords() > 0) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        scores = new int[in.readInt()];
        for (int i = 0; i < scores.length; i++) {
          scores[i] = in.readInt();
        }
      }
      store.closeRecordStore();
    } catch (RecordStoreException e) {
      scores = new int[0];
    } catch (IOException e) {
      scores = new int[0];
    }
  }

  int[] getScores() {
    return scores;
  }

  /**
   * Puts the score in its place in the table, drops what falls below the last place, and saves.
   */
  void addScore(int score) {
    int count = Math.min(scores.length + 1, MAX_SCORES);
    int[] table = new int[count];
    int from = 0;
    boolean placed = false;
    for (int i = 0; i < count; i++) {
      if (!placed && (from == scores.length || score > scores[from])) {
        table[i] = score;
        placed = true;
      } else {
        table[i] = scores[from++];
      }
    }
    scores = table;
    save();
  }

  private void save() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeInt(scores.length);
      for (int i = 0; i < scores.length; i++) {
        out.writeInt(scores[i]);
      }
      byte[] data = bytes.toByteArray();
      RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
      if (store.getNumRecords() == 0) {
        store.addRecord(data, 0, data.length);
      } else {
        store.setRecord(1, data, 0, data.length);
      }
      store.closeRecordStore();
    } catch (RecordStoreException e) {
      // The table stays in memory for this run.
    } catch (IOException e) {
      // The table stays in memory for this run.
    }
  }
}
