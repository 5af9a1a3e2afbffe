import javax.microedition.rms.RecordStore;

/**
 * Record stores that keep one text each in record 1.
 */
public class RS {
	//Открыть, создав
	public static RecordStore open(String name) throws Exception {
		return RecordStore.openRecordStore(name,true);
	}
	//Прочитать запись n, "" если её нет
	public static String read(RecordStore rs,int n) {
		try{ return new String(rs.getRecord(n)); }
		catch (Exception e) { return ""; }
	}
	//Закрыть, если открыт
	public static void close(RecordStore rs) {
		try{ rs.closeRecordStore(); }
		catch (Exception e) {}
	}
	//Удалить, если есть
	public static void delete(String name) {
		try{ RecordStore.deleteRecordStore(name); }
		catch (Exception e) {}
	}
	//Длина записи s
	public static int length(RecordStore rs,String s) {
		return s.getBytes().length;
	}
	//Записать s в запись n
	public static void write(RecordStore rs,String s,int n) throws Exception {
		byte[] b=s.getBytes();
		if (rs.getNumRecords()<n) rs.addRecord(b,0,b.length);
		else rs.setRecord(n,b,0,b.length);
	}
	//Закрыть; длина не читается
	public static void close(RecordStore rs,int dl) {
		close(rs);
	}
}
