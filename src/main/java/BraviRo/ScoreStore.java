package BraviRo;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's record stores: the highest unlocked level, the high score and the music setting,
 * each kept as decimal text in record 1 of its own store.
 */
public final class ScoreStore {
   RecordStore levelRecord;
   RecordStore scoreRecord;
   RecordStore musicRecord;

   public ScoreStore() throws RecordStoreException {
      this.levelRecord = RecordStore.openRecordStore("levels", true);
      this.scoreRecord = RecordStore.openRecordStore("score", true);
      this.musicRecord = RecordStore.openRecordStore("music", true);
   }

   /**
    * The records in the level store: 0 before the first run has stored its defaults.
    */
   public final int count() throws RecordStoreException {
      return this.levelRecord.getNumRecords();
   }

   public final void putLevels(String levels) throws RecordStoreException {
      put(this.levelRecord, levels);
   }

   public final void putScore(String score) throws RecordStoreException {
      put(this.scoreRecord, score);
   }

   public final void putMusic(String music) throws RecordStoreException {
      put(this.musicRecord, music);
   }

   public final int getHighScore() {
      return read(this.scoreRecord);
   }

   public final int getLevelCount() {
      return read(this.levelRecord);
   }

   private static void put(RecordStore store, String value) throws RecordStoreException {
      byte[] data = value.getBytes();
      store.addRecord(data, 0, data.length);
   }

   /**
    * Record 1 read as a decimal number; 0 when it can't be read.
    */
   private static int read(RecordStore store) {
      try {
         return Integer.parseInt(new String(store.getRecord(1)));
      } catch (Exception e) {
         return 0;
      }
   }
}
