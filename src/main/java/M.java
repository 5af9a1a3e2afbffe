import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public class M extends GameCanvas implements Runnable {
	public static Image I; 
		 public M()
        {
            super(false);
            setFullScreenMode(true);
			}
			 public void paint(Graphics g) {
	          g.drawImage(I, 0, 0, g.LEFT|g.TOP);
			}
			public void run () {
				try{ 
					start(); }
					catch (Exception e) {}
					}
				public static M T;
				public static Graphics G;
				public static int KP;
	public void keyPressed(int keyCode) {
        KP = keyCode;
    }

    public void keyReleased(int keyCode) {
        KP = 0;
    }
    public static String nomer, name, name2, text;
    public static RecordStore rs;
    public static String t9name, t9nomer;
public static	String rec(String name_zapis,String name) throws Exception {
			int dl_zapis;
			RS.close(rs); //закрыть файл
			RS.delete(name_zapis);
            rs=RS.open(name_zapis); //Открыть файл
			dl_zapis=RS.length(rs,name);
			RS.write(rs,name,1); //Записать name в файл 
            RS.close(rs); //Закрыть файл
			RS.close(rs,dl_zapis);
			return new String(name);
	}
	/**
	 * Redraws the menu after each choice, in a loop that never ends. A field counts as filled only
	 * when the number has exactly 11 digits and the name or text is non-empty.
	 */
	public static	void menu2() throws Exception {
	    String s;
	    int menus;
	    int pr, pr5,pr6;
	    do {
	   	pr=pr5=pr6=0;
		if (read.send==1) otpravka();
		// Prefills the fields from the stored name and number, but only when startup found both
		// valid (send2 set in start).
		if (read.send==2&read.send2==1) 	{
		name=new String (t9name);	nomer=new String (t9nomer);
		read.send=0;
		}
		  if (nomer.length()==11) pr=1; 
		  if (name.length()>0) pr5=1; 
		  if (text.length()>0) pr6=1;
		menus=read.menus("СМС на Мотив","Номер","От кого","Текст",pr,pr5,pr6);
        if (menus==1) {
          read.dl_kl=11;
	// The "79" prefix is seeded only into an empty number, so a partly typed number is kept.
	if (nomer.length()==0) nomer+="79";
	  	  read.alf_kl=new String("num");
	        s=read.klava("Номер",nomer);
			nomer=new String(s);
			// The prefix check takes the first 6 characters, so it runs only once the number is
			// full length.
			if (nomer.length()==11) nomer_pr();
				}
		if (menus==2) {
		  read.dl_kl=10;
		   read.alf_kl=new String("all");
		s=read.klava("От кого",name);
		name=new String(s);
		}
		if (menus==3) {
		  read.dl_kl=160;
		  read.alf_kl=new String("all");
		s=read.klava("Текст",text);
		text=new String(s);
		}
	    } while (true);
	 }
	 
	public static	void otpravka() throws Exception {
		H H1=new H();
		String s=new String();
		String s1=new String();
		read.bel();
		// Keeps the plain sender name, because name is transliterated and encoded below for the
		// request.
		name2=new String(name); //Запомнить имя отправителя
		// The number is stored only when it differs from the saved one.
		if (nomer.compareTo(t9nomer)!=0) {
			nomer=new String(rec("litenomer",nomer));
		}
		if (read.transl==1) name=new String(read.translit(name));
		name=new String(read.code(name,"Обработка..."));
		
		if (name2.compareTo(t9name)!=0) {
			// The stored name is kept encoded and decoded on the next start.
			name2=new String(rec("litename",read.code(name2,"Запись")));
			
		}
		if (read.transl==1) text=new String(read.translit(text));
		text=new String(read.code(text,"Обработка..."));
		
		read.vista("Отправка...");
		 // The progress value counts down 4, 3, 2, 1 as the request advances.
		 read.vista2(F.div(F.fixed(I.getWidth())-F.fixed(49,0),F.fixed(4)),"Отправка...");
	
	    s="http://wap.ycc.ru/wap/sendmail.phtml?to="+nomer+"@sms.ycc.ru&from=motiv&subj="+name+"&msg="+text+"&wap=wap_emu&offer=0"; //Задать ссылку
		 read.vista2(F.div(F.fixed(I.getWidth())-F.fixed(49,0),F.fixed(3)),"Отправка...");
	
		if (H1.open(s)!=-1) {error_inet(); return;} //Открыть http соединение и запистаь строку
		H1.method("GET"); //Открыть соединение на GET
		read.vista2(F.div(F.fixed(I.getWidth())-F.fixed(49,0),F.fixed(2)),"Отправка...");
		Thread.sleep(100);
		s=new String(H1.header("Content-Type"));
		if (H1.status()!=200) {H1.close(); error_inet(); return;}  //Если ошибка
		// This is an exact string match, so a Content-Type header carrying any extra parameter
		// counts as a failure.
		if (s.compareTo("text/vnd.wap.wml")!=0) {H1.close(); error_inet(); return;}  //Если ошибка
		read.vista2(F.div(F.fixed(I.getWidth())-F.fixed(49,0),F.fixed(1)),"Отправка...");
        H1.close(); //Закрыть соединение
        Thread.sleep(100);
        read.bel();
        
		Display.getDisplay(FW.fw).setCurrent(M.T); //Вернуть экран
		FW.CD=M.T;
		s="<<"+nomer+">>";
		s1=new String("СМС отправлена!");
		read.info(s1,s,"z");
	    // Clears the fields and resets send so that menu2 does not send again.
	    nomer=new String("");
	   	name=new String("");
	    text=new String("");
	    read.send=0;
	 }
  public static void error_inet() throws Exception {
			String s1=new String();
			String s2=new String();
		    s1=new String("Ошибка связи!");
			s2=new String("Проверьте настройки!");
			read.info(s1,s2,"k");
		    nomer=new String("");
	        name=new String("");
	        text=new String("");
		    read.send=0;
	 }
	/**
	 * Expects nomer to hold at least 6 characters. A matching prefix keeps the number, and any
	 * other prefix clears it.
	 */
	public static void nomer_pr() throws Exception {		//проверка телефона на мотив
			String s=new String();
			boolean pr=false;
			s=new String(nomer.substring(0,6)); //Взять первые 6 символов
			if (s.compareTo("790287")==0) pr=true; //Если абонент Мотива
			if (s.compareTo("790438")==0) pr=true; //Если абонент Мотива
			if (s.compareTo("790454")==0) pr=true; //Если абонент Мотива
			if (s.compareTo("790498")==0) pr=true; //Если абонент Мотива
			if (s.compareTo("790863")==0) pr=true; //Если абонент Мотива
			if (s.compareTo("790890")==0) pr=true; //Если абонент Мотива
			if (s.compareTo("790891")==0) pr=true; //Если абонент Мотива
			if (s.compareTo("790892")==0) pr=true; //Если абонент Мотива
			if (s.compareTo("795019")==0) pr=true; //Если абонент Мотива
			if (s.compareTo("795020")==0) pr=true; //Если абонент Мотива
			if (s.compareTo("795063")==0) pr=true; //Если абонент Мотива
			if (s.compareTo("795064")==0) pr=true; //Если абонент Мотива
			
			if (pr) return; //Если абонент Мотива, вернуться в меню
			
			s=new String("<<"); 
			s+=nomer;
			s+=">>";
			read.info(s,"Не абонент Мотива!","k");
		     nomer=new String("");
		    
		}
	public static void start() throws Exception {
		KP=0;	
		// Every field starts empty, because menu2 reads their lengths straight away.
		nomer=new String();
		name=new String();
		text=new String();
		t9name=new String();
		t9nomer=new String();
		name2=new String();
		rs=RS.open("litenomer"); //Прочитать RS
		t9nomer=new String(RS.read(rs,1)); //Взять из файла номер
		RS.close(rs);
		rs=RS.open("litename"); //Прочитать RS
		t9name=new String(RS.read(rs,1)); //Взять из файла имя
		RS.close(rs);
	    if (t9name.length()>0) t9name=new String(read.decode(t9name,"Декодирование"));
	    if (t9name.length()>0&t9nomer.length()==11) read.send2=1;
		 read.screen();
		menu2();
		FW.fw.destroyApp(true);  
	}

}
