/*
 * Provides static helpers for a MIDP application: text conversions and full-screen drawing and
 * input loops. The conversions are Cyrillic-to-Latin transliteration through a resource table, and
 * a reversible '%'-plus-hex encoding built on the ord2 code table. The drawing routines paint onto
 * M.G and push M.T to the display. Each conversion draws a progress screen with vista first and
 * then advances its bar through vista2 once per character, so vista must run before vista2. menus,
 * klava and info each poll M.KP and FW.LC in a loop, taking FW.LC under a lock on FW.fw and
 * clearing it, and each removes the commands it added before returning. State shared between calls
 * lives in the static fields: menus writes transl and send and reads send2, while klava reads
 * dl_kl and alf_kl.
 */
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class read
{
/**
 * dl_kl caps the length of text klava accepts and drives its remaining-characters counter. menus
 * sets send to 1 when its send command is chosen and to 2 for the auto-save command. send2 must be
 * 1 for menus to offer auto-save at all. transl holds the mode last drawn by paint: 0 for Russian,
 * 1 for transliteration.
 */
public static int dl_kl=0,
send=0,
send2=0,
transl=0;

/**
 * Chooses the character sets klava offers: "num" starts on digits and "lat" on Latin letters.
 * "all" starts on Cyrillic and lets UP cycle through all four sets. Any other value starts on
 * Cyrillic with no cycling.
 */
public static String alf_kl="";

/**
 * Replaces each Cyrillic letter of message with its line from /codec.txt and Ё and ё with "Yo" and
 * "yo", keeping every other character, while a progress bar advances. Example "Да!": Д has code
 * 196, so five lines are read and the fifth is appended. а (224) reads thirty-three lines. "!"
 * (33) is outside both ranges and is kept as it is.
 */
public static String translit(String message)throws Exception
{
	String letter="",
	transl="";
	int letterAscii,
	step,
	progStart,
	done,
	pointer;
	String progress="",newProgress;
	
	progress=read.vista("Рус.->Трансл.");
	newProgress=new String(progress);
	
	// Step of the progress bar per character. vista2's green fill starts at x=25 and vista's
	// outline ends at width-24, so width-49 pixels are shared out through F over message.length()
	// steps, and the fill reaches the outline's end after the last character.
	progStart=F.div(F.fixed(M.I.getWidth())-F.fixed(49,0),F.fixed(message.length()));
	
	for(pointer=1; message.length()>=pointer; pointer=pointer+1)
		{
		// The table is reopened for every character because each Cyrillic lookup reads it forward
		// from its first line; the stream is closed at the end of the same iteration.
		InputStream is=read.class.getResourceAsStream("/codec.txt");
		
		letter=message.substring(pointer-1,pointer);
		letter=new String(letter);
		letterAscii=read.ord2(letter);
		
		  // Codes 192–255 are А…я and 168/184 are Ё/ё in ord2's table. Any other code, including 0
		  // for characters ord2 doesn't know, leaves letter unchanged.
		  if ((letterAscii>191)&(letterAscii<256)|
		  (letterAscii==168)|(letterAscii==184))
		      {
		      if ((letterAscii==168)) letter=new String("Yo");
		      if ((letterAscii==184)) letter=new String("yo");
		      if ((letterAscii>191)&(letterAscii<256))
		          {
		          // the codec file holds one transliteration per line, in letter order
		          for(step=1; (letterAscii-191)>=step; step=step+1)
		              {
		              // After the loop, letter holds the result of the (code-191)-th S.line call,
		              // e.g. the fifth for Д (196).
		              letter=S.line(is);
		              letter=new String(letter);
		              }
		          }
		      }
		transl=transl+letter;
		transl=new String(transl);

		// vista2 draws the fill to progStart and returns it, and the next step is added to that
		// return value, so after n characters the fill is n steps wide.
		done=read.vista2(progStart,newProgress);
		progStart=done+F.div(F.fixed(M.I.getWidth())-F.fixed(49,0),
		                           F.fixed(message.length()));
		is.close();
		}
	Thread.sleep(10);
	return(new String(transl));
}

/**
 * Returns the current local time as "HH:MM" with both fields zero-padded, e.g. 9:05 gives "09:05".
 * menus compares successive results to know when to redraw its clock.
 */
public static String
date(int dateV)throws Exception
{
int dHour,dMin;

String textDate="";
Calendar tempCalendar=Calendar.getInstance();

	tempCalendar=Calendar.getInstance();
	// Dividing and multiplying by 1000 drops the milliseconds before the time is read.
	tempCalendar.setTime(new Date(System.currentTimeMillis()/1000*1000));
	// HOUR_OF_DAY runs 0–23, so midnight shows as "00".
	dHour=tempCalendar.get(Calendar.HOUR_OF_DAY);
	// Hours below 10 get a leading '0'.
	if (dHour>9)
		textDate=new String(""+dHour+':');
	else
		textDate=new String(""+'0'+dHour+':');

	tempCalendar=Calendar.getInstance();
	tempCalendar.setTime(new Date(System.currentTimeMillis()/1000*1000));
	dMin=tempCalendar.get(Calendar.MINUTE);
	// Minutes below 10 get a leading '0' too.
	if (dMin>9)
		textDate=new String(textDate+""+dMin);
	else
		textDate=new String(textDate+'0'+dMin);

return(new String(textDate));
}

/**
 * Inverse of code: reads message three symbols at a time and takes the second and third symbols of
 * each group as the high and low hex digits of an ord2 code. The first symbol is not checked.
 * Example "%C1": C gives 12, so the code is 12*16+1 = 193, which is Б. operation is the caption of
 * the progress screen.
 */
public static String decode(String message,String operation)throws Exception
{
String	letter="",
		high,
		low,
		transl="";
int	step,
	mesLen,
	curLen,
	lAscii,
	progStart,
	done;
String progress="",newProgress;

progress=read.vista(operation);
newProgress=new String(progress);

	mesLen=message.length();
// One bar step per three-symbol group. Symbols left over when the length is not a multiple of 3
// are never decoded.
progStart=F.div(F.fixed(M.I.getWidth())-F.fixed(49,0),
	                           F.fixed(mesLen/3));
// every character is encoded as three symbols: a prefix and two hex digits
for(step=1; mesLen/3>=step; step=step+1)
    {
	done=read.vista2(progStart,newProgress);
	progStart=done+F.div(F.fixed(M.I.getWidth())-F.fixed(49,0),
	                           F.fixed(mesLen/3));
    // The front group is cut off each pass, so substring(0,3) always sees the next group.
    curLen=message.length();
    letter=message.substring(0,3);
    letter=new String(letter);

    message=message.substring(3,curLen);
    message=new String(message);
    high=letter.substring(1,2);
    high=new String(high);

    low=letter.substring(2,3);
    low=new String(low);

    // v2 turns A–F into "10"–"15" and leaves anything else as it is, so hex digits give 0–15. A
    // lowercase or non-hex symbol reaches Integer.parseInt unchanged, and parseInt throws
    // NumberFormatException.
    high=read.v2(high);
    high=new String(high);

    low=read.v2(low);
    low=new String(low);

    lAscii=(Integer.parseInt(high)*16)+(Integer.parseInt(low));
    
    // The ranges mirror ord2: 32–38 and 40–64 are punctuation and digits, 65–90 and 97–122 are
    // Latin, 92 is backslash, 95 underscore, 192–255 are Cyrillic, 168 is Ё and 184 is ё. 39 is in
    // no range.
    if ((lAscii>31)&(lAscii<39))
    {
    // The index is lAscii-32 in a 7-character table, so 32 gives space and 33 gives "!".
    letter=" !\"#$%&".substring(lAscii-1-31,lAscii-31);
    transl=transl+letter;
    transl=new String(transl);
    }
    
    if ((lAscii>39)&(lAscii<65))
    {
    // This table starts at code 40: '(' is 40 and '@' is 64.
    letter="()*+,-./0123456789:;<=>?@".substring(lAscii-1-39,lAscii-39);
    transl=transl+letter;
    transl=new String(transl);
    }
    
    if ((lAscii>64)&(lAscii<91))
    {
    letter="ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(lAscii-1-64,lAscii-64);
    transl=transl+letter;
    transl=new String(transl);
    }
    if ((lAscii>96)&(lAscii<123))
    {
    letter="abcdefghijklmnopqrstuvwxyz".substring(lAscii-1-96,lAscii-96);
    transl=transl+letter;
    transl=new String(transl);
    }
    if ((lAscii>191)&(lAscii<256))
    {
    // The index is lAscii-192: 192 is А, 224 is а and 255 is я. This table has no Ё or ё; those
    // come from the 168 and 184 checks.
    letter="АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюя".substring(lAscii-1-191,lAscii-191);
    transl=new String(transl+letter);
    }
    if (lAscii==92)
    {
    transl=transl+'\\';
    transl=new String(transl);
    }
    if (lAscii==95)
    {
    transl=transl+'_';
    transl=new String(transl);
    }

    
     if (lAscii==184)
     {
     transl=new String(transl+"ё");
    }
    
    if (lAscii==168)
    {
    transl=new String(transl+"Ё");
    }
    }
return(new String(transl));
}

/**
 * Makes M.T current and draws the progress screen on it. A blue gradient, brightest at the top,
 * fades to black at the bottom, and text is centred above a white rounded bar with a black
 * outline. The screen is flushed before returning. Returns text unchanged so callers can pass it
 * on to vista2.
 */
public static String vista(String text)throws Exception
{
		int y;

		Display.getDisplay(FW.fw).setCurrent(M.T);
		FW.CD=M.T;
		for (y=0; M.I.getHeight()>=y; ++y)
		{
		M.G.setColor
		(0,0,Math.min(255,M.I.getHeight()-y));
		M.G.fillRect
		(0,y,M.I.getWidth(),1);

		}

		M.G.setColor(255,255,255);
		// The white bar starts 14 pixels below the text's top. The outline sits 3 pixels inside it
		// at x=24 with width width-48, which is the track vista2 fills.
		M.G.drawString(text,(M.I.getWidth()-M.G.getFont().stringWidth(text))/2,(M.I.getHeight()-M.G.getFont().getHeight()-14)/2,20);
		M.G.fillRoundRect(20,(M.I.getHeight()-M.G.getFont().getHeight()-14)/2+14,M.I.getWidth()-40,15,5,5);
		M.G.setColor(0,0,0);
		M.G.drawRoundRect(24,(M.I.getHeight()-M.G.getFont().getHeight()-14)/2+17,M.I.getWidth()-48,8,5,5);
		M.T.repaint();
    M.T.serviceRepaints();
    Thread.sleep(10);


	return(new String(text));
}

/**
 * Draws the green fill of vista's bar one pixel inside the outline, starting at x=25, with width
 * F.toInt(pr). Each call redraws the fill from the left edge. Returns pr so the caller can add the
 * next step to it.
 */
public static int vista2(int pr,String name)throws Exception
{
		
		Display.getDisplay(FW.fw).setCurrent(M.T);
		FW.CD=M.T;
		M.G.setColor(0,255,0);
		M.G.fillRoundRect(25,(M.I.getHeight()-M.G.getFont().getHeight()-14)/2+18,F.toInt(pr),7,0,0);


	M.T.repaint();
    M.T.serviceRepaints();
    Thread.sleep(10);

	return(pr);
}

/**
 * Writes each character as '%' plus the hex of its ord2 code, so "Б" (193) gives "%C1". Codes
 * below 16 get a leading '0', so every character yields the three symbols that decode reads.
 * Characters ord2 does not know give code 0, written as "%00", which decode skips.
 */
public static String code(String message,String operation)throws Exception
{
String	letter="",
		transl="";

int	progStart,
	done,
	pointer;
String progress="",newProgress;

progress=read.vista(operation);
newProgress=new String(progress);

// Same bar step as in translit: width-49 pixels shared over the message length.
progStart=F.div(F.fixed(M.I.getWidth())-F.fixed(49,0),F.fixed(message.length()));

	for(pointer=1; message.length()>=pointer; pointer=pointer+1)
		{
		letter=message.substring(pointer-1,pointer);
		transl=transl+'%';
		if (read.ord2(letter)<16) transl=transl+'0';
		// v16 gives upper-case hex, the only case decode's v2 turns into numbers.
		transl=transl+read.v16(read.ord2(letter));
		transl=new String(transl);

		done=read.vista2(progStart,newProgress);
		progStart=done+F.div(F.fixed(M.I.getWidth())-F.fixed(49,0),
		                           F.fixed(message.length()));
		}
Thread.sleep(10);
return(new String(transl));
}

/**
 * Returns the code of a one-character string. The Latin letters, digits, backslash, underscore and
 * listed punctuation get their ASCII values, А…я get 192–255, Ё gets 168 and ё gets 184. Anything
 * else, including longer strings and the apostrophe, gives 0. The tables do not overlap, so at most
 * one loop matches.
 */
public static int ord2(String symb)throws Exception
{
int letterAscii=0;
String letter;

// Position p yields p+191, so А is 192 and я is 255, the same offset decode subtracts.
for(int pointer=1; 64>=pointer; pointer=pointer+1)
    {
    letter="АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюя".substring(pointer-1,pointer);
    if ((symb.compareTo(letter)==0))
        {
        letterAscii=pointer+191;
        }
    }
for(int pointer=1; 26>=pointer; pointer=pointer+1)
	{
	letter="ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(pointer-1,pointer);
	if ((symb.compareTo(letter)==0))
	    {
	    letterAscii=pointer+64;
	    }
	}
for(int pointer=1; 26>=pointer; pointer=pointer+1)
	{
	letter="abcdefghijklmnopqrstuvwxyz".substring(pointer-1,pointer);
	if ((symb.compareTo(letter)==0))
	    {
	    letterAscii=pointer+96;
	    }
	}
for(int pointer=1; 25>=pointer; pointer=pointer+1)
	{
	letter="()*+,-./0123456789:;<=>?@".substring(pointer-1,pointer);
	if ((symb.compareTo(letter)==0))
	    {
	    letterAscii=pointer+39;
	    }
	}
// Space at position 1 yields 32, so this table covers 32–38 and leaves 39 unassigned.
for(int pointer=1; 7>=pointer; pointer=pointer+1)
	{
	letter=" !\"#$%&".substring(pointer-1,pointer);
	if ((symb.compareTo(letter)==0))
	    {
	    letterAscii=pointer+31;
	    }
	}
    if ((symb.compareTo(""+'\\')==0))
    	{
    	letterAscii=92;
    	}
    if ((symb.compareTo("_")==0))
    	{
    	letterAscii=95;
    	}
    if ((symb.compareTo("ё")==0))
        {
    	letterAscii=184;
    	}
    if ((symb.compareTo("Ё")==0))
        {
    	letterAscii=168;
    	}
return(letterAscii);
}

/**
 * Returns the single hex digit for 0–15: the decimal string up to 9, and A–F for 10–15. Above 15
 * no branch matches and the result is empty; v16 only passes remainders 0–15.
 */
public static String v(int digit)throws Exception
{
String hex=new String();

if ((digit<=9))
    {
    hex=new String(digit+"");
    }
else
    {
    if (digit==15) hex=new String(""+'F');
    if (digit==14) hex=new String(""+'E');
    if (digit==13) hex=new String(""+'D');
    if (digit==12) hex=new String(""+'C');
    if (digit==11) hex=new String(""+'B');
    if (digit==10) hex=new String(""+'A');
    }
    
return(hex);
}

/**
 * Reverse of v for one symbol: A–F become the decimal strings "10"–"15". Any other string comes
 * back unchanged, so "7" stays "7" and lowercase "c" stays "c".
 */
public static String v2(String hexL)throws Exception
{
String digits;

digits=new String(hexL);

if ((hexL.compareTo("F")==0))
    {
    digits=new String("15");
    }
if ((hexL.compareTo("E")==0))
    {
    digits=new String("14");
    }
if ((hexL.compareTo("D")==0))
    {
    digits=new String("13");
    }
if ((hexL.compareTo("C")==0))
    {
    digits=new String("12");
    }
if ((hexL.compareTo("B")==0))
    {
    digits=new String("11");
    }
if ((hexL.compareTo("A")==0))
    {
    digits=new String("10");
    }
return(digits);
}

/**
 * Converts a non-negative code to upper-case hex without leading zeros. It collects remainders mod
 * 16, lowest digit first, and then reverses them. The do-while runs at least once, so 0 gives "0".
 * Trace for 193: remainder 1 and quotient 12, which ends the loop; 12 adds "C", giving "1C",
 * reversed to "C1".
 */
public static String v16(int code)throws Exception
{
String code2="";

String code3="";

int tempCode;

do  {
	tempCode=code%16;
	code=code/16;
	code2=new String(code2+read.v(tempCode));
	}
	while (code>15);

// The final quotient is the top digit; when it is 0 there is no further digit. For 256 the
// remainders 0 and 0 leave quotient 1, so "001" reverses to "100".
if (code!=0)
    {
    code2=new String(code2+read.v(code));
    }

// digits were collected lowest first, so reverse them
for(int x=1; code2.length()>=x; x=x+1)
    {
    code3=code3+code2.substring(code2.length()-x,code2.length()-x+1);
    code3=new String(code3);
    }
return(code3);
}

/**
 * Intro sequence that blocks the caller for more than seven seconds of sleeps. It shows a white
 * fill, then a blue gradient with a title whose trailing dots grow from none to three, one second
 * apart. Next a cyan wipe runs down the left half and up the right half, a second title stays for
 * three seconds, and a final white fill ends it.
 */
public static void screen()throws Exception
{
		int x;
		String name="";

		bel();
		Thread.sleep(100);

		for (x=0; M.I.getHeight()>=x; ++x)
		{
		M.G.setColor
		(0,0,Math.min(255,M.I.getHeight()-x));
		M.G.fillRect
		(0,x,M.I.getWidth(),1);

		}
		Thread.sleep(100);

		M.G.setColor(255,255,255);
		for(x=1; 4>=x; x=x+1)
		{
		// The x position comes from the width of the three-dot title, so each frame draws at the
		// same start and the dots appear to grow in place.
		M.G.drawString("Nova Apps"+name,(M.I.getWidth()-M.G.getFont().stringWidth("Nova Apps..."))/2,M.I.getHeight()/2,20);

		M.T.repaint();
	    M.T.serviceRepaints();
	    Thread.sleep(1000);
		name=new String(name+'.');
		}

		bel();
		for(x=0; M.I.getHeight()>=x; x=x+1)
		{
		// Row x of the left half and row height-x of the right half share one colour, so the
		// halves sweep in opposite directions and finish together.
		M.G.setColor(0,Math.min(255,M.I.getHeight()-x),Math.min(255,M.I.getHeight()-x));
		M.G.fillRect(0,x,M.I.getWidth()/2,1);
		M.G.fillRect(M.I.getWidth()/2,M.I.getHeight()-x,M.I.getWidth()/2,1);

		M.T.repaint();
	    M.T.serviceRepaints();
	    Thread.sleep(10);
		}
		M.G.setColor(255,255,255);
		M.G.drawString("Rus Sender v.3.0",(M.I.getWidth()-M.G.getFont().stringWidth("Rus Sender v.3.0"))/2,M.I.getHeight()/2,20);
		M.T.repaint();
	    M.T.serviceRepaints();
	    Thread.sleep(3000);

		bel();
}

/**
 * Fills the whole image white and flushes it to the screen at once. screen and klava use it to
 * clear between views.
 */
public static void bel()throws Exception
{
		M.G.setColor(255,255,255);
		M.G.fillRect(0,0,M.I.getWidth(),M.I.getHeight());
		M.T.repaint();
	    M.T.serviceRepaints();
}

/**
 * Redraws the encoding line below the "Кодировка:" label as light text on black: 0 shows the
 * Russian label, any other value the transliteration label. Returns flag, which menus stores in
 * transl so the choice persists between calls.
 */
public static int paint(int flag)throws Exception
{
int dHeight;
String buf=new String();

dHeight=M.G.getFont().getHeight();

M.G.setColor(0,0,0);
M.G.fillRect(4,(dHeight*5)+3+5,M.I.getWidth()-8,dHeight);
M.G.setColor(240,240,240);
if (flag==0)
  buf=new String("<<русский>>");
else
  buf=new String("<<транслит>>");
M.G.drawString(buf,(M.I.getWidth()-M.G.getFont().stringWidth(buf))/2,(dHeight*5)+3+5,20);

M.T.repaint();
M.T.serviceRepaints();
Thread.sleep(10);
return(flag);
}

/**
 * Draws the three menu rows at y = i*fontHeight+3+i for i = 1..3 and highlights row flag. The
 * highlighted row gets a coloured background with grey text; the others get grey with coloured
 * text. Each row's colour comes from its sp value. Returns flag as the new selection; a flag
 * outside 1–3 leaves every row plain.
 */
public static int punkt(String name1,String name2,String name3,int flag,int sp1,int sp2,int sp3)throws Exception
{
int y=0,i,dHeight,spValue=0;
dHeight=M.G.getFont().getHeight();

for (i=1; 3>=i; i=i+1)
    {
    if (i==1) spValue=sp1;
    if (i==2) spValue=sp2;
    if (i==3) spValue=sp3;
    
    y=y+dHeight;
    
    if (flag==i) read.color(1,spValue);
    else read.color(0,spValue);
    M.G.fillRect(4,y+3+i,M.I.getWidth()-8,dHeight);
    
    if (flag==i) read.color(0,spValue);
    else read.color(1,spValue);
    
    if (i==1) M.G.drawString(name1,(M.I.getWidth()-M.G.getFont().stringWidth(name1))/2,y+3+i,20);
    if (i==2) M.G.drawString(name2,(M.I.getWidth()-M.G.getFont().stringWidth(name2))/2,y+3+i,20);
    if (i==3) M.G.drawString(name3,(M.I.getWidth()-M.G.getFont().stringWidth(name3))/2,y+3+i,20);
    }
return(flag);
}

/**
 * Sets the drawing colour: colorFlag 0 gives light grey. Any other flag gives red when spValue is
 * 0 and green otherwise. Returns colorFlag.
 */
public static int color(int colorFlag,int spValue)throws Exception
{
if(colorFlag==0) M.G.setColor(240,240,240);
else{
	if(spValue==0) M.G.setColor(230,0,0);
	else M.G.setColor(0,230,0);
	}
return(colorFlag);	
}

/**
 * Main menu loop. UP and DOWN move the selection over three rows with wrap-around, and RIGHT and
 * LEFT set transl to 1 and 0. The bottom clock is redrawn whenever the HH:MM text changes. Returns
 * the selected row 1–3 on FIRE. On the send command it sets send to 1, on auto-save to 2, and in
 * both cases returns 0.
 */
public static int menus(String name,String name1,String name2,String name3,int sp1,int sp2,int sp3)throws Exception
{
int y,dHeight,i,key;
String time;
// autoSaveCommand and sendCommand start as placeholders that are never added. This keeps the
// comparisons with cd and the final removeCommand calls valid whether or not the real commands
// were shown, since MIDP ignores removing an absent command.
Command cd,
        exitCommand,
        autoSaveCommand=new Command("",Command.SCREEN,1),
        sendCommand=new Command("",Command.SCREEN,1);
Image background;

 y=0;

dHeight=M.G.getFont().getHeight();

Display.getDisplay(FW.fw).setCurrent(M.T);
FW.CD=M.T;

M.G.setColor(0,0,255);
M.G.fillRect(0,0,M.I.getWidth(),M.I.getHeight());
M.G.setColor(240,240,240);
M.G.fillRect(0+4,dHeight+4,M.I.getWidth()-8,M.I.getHeight()-8-dHeight);

// Title-bar gradient: the value in red is used as the blue component and falls by 15 before each
// row, reaching 0 after 17 rows. The red and green components rise with the row index.
int red=255;
for (y=0; dHeight>=y; ++y)
{
if (red>0) red-=15;
M.G.setColor(y,y,red);
M.G.fillRect(0,y,M.I.getWidth(),1);
}
Thread.sleep(10);

// Copies the gradient strip before the title text is drawn on it, so the bottom clock bar gets a
// clean background each time the time is redrawn.
background=Image.createImage(M.I,0,0,M.I.getWidth(),dHeight,Sprite.TRANS_NONE);
M.G.setColor(0,0,0);
M.G.drawString("Кодировка:",(M.I.getWidth()-M.G.getFont().stringWidth("Кодировка:"))/2,(dHeight*4)+3+4,20);
M.G.setColor(240,240,240);
M.G.drawString(name,(M.I.getWidth()-M.G.getFont().stringWidth(name))/2,0,20);
time=new String(read.date(0));
M.G.drawImage(background,0,M.I.getHeight()-dHeight,20);
M.G.setColor(240,240,240);
M.G.drawString(time,(M.I.getWidth()-M.G.getFont().stringWidth(time))/2,M.I.getHeight()-dHeight-1,20);

// Redraws the encoding line from the current transl, so the menu opens in the mode last chosen.
transl=read.paint(transl);

M.G.setColor(0,0,255);
y=0;
// Six blue one-pixel separators, each one pixel above a row top at i*fontHeight+3+i. They cover
// the three menu rows, the label row, the encoding row and the row below.
for (i=1; 6>=i; i=i+1)
{
y=y+dHeight;
M.G.fillRect(4,y+2+i,M.I.getWidth()-8,1);
}

// The menu opens with row 1 highlighted, and i tracks the selection from here on.
i=read.punkt(name1,name2,name3,1,sp1,sp2,sp3);

exitCommand=new Command("Выход",Command.EXIT,1);
FW.CD.addCommand(exitCommand);
M.T.repaint();
M.T.serviceRepaints();

// Auto-save is offered only when some sp value is 0 and send2 is 1. Send is offered only when all
// three are 1, so the two never appear together.
if (((sp1==0)|(sp2==0)|(sp3==0))&(send2==1))
    {
	autoSaveCommand=new Command("АвтоЗап.",Command.OK,1);
	FW.CD.addCommand(autoSaveCommand);
    }
if ((sp1==1)&(sp2==1)&(sp3==1))
    {
	sendCommand=new Command("Отправка",Command.OK,1);
	FW.CD.addCommand(sendCommand);
    }
M.T.repaint();
M.T.serviceRepaints();

do {
if ((time.compareTo(read.date(0))!=0))
    {
    time=new String(read.date(0));
	M.G.drawImage(background,0,M.I.getHeight()-dHeight,20);
	M.G.setColor(240,240,240);
	M.G.drawString(time,(M.I.getWidth()-M.G.getFont().stringWidth(time))/2,M.I.getHeight()-dHeight-1,20);

	M.T.repaint();
    M.T.serviceRepaints();
    }

key=M.KP;
// FW.LC is taken and cleared under the lock on FW.fw, so each command reaching this loop is acted
// on once.
synchronized (FW.fw) {
cd=FW.LC;
FW.LC=null;
}

// A key value of 0 is treated as no action rather than being passed to getGameAction.
if ((key!=0?M.T.getGameAction(key):0)==Canvas.UP)	
	{
	// UP from row 1 wraps to row 3.
	if (i==1) i=read.punkt(name1,name2,name3,3,sp1,sp2,sp3);
	else
	i=read.punkt(name1,name2,name3,i-1,sp1,sp2,sp3);
    M.T.repaint();
    M.T.serviceRepaints();
    Thread.sleep(100);
	}
if ((key!=0?M.T.getGameAction(key):0)==Canvas.DOWN)	
	{
	// DOWN from row 3 wraps to row 1.
	if (i==3)i=read.punkt(name1,name2,name3,1,sp1,sp2,sp3);
	else
	i=read.punkt(name1,name2,name3,i+1,sp1,sp2,sp3);
    M.T.repaint();
    M.T.serviceRepaints();
    Thread.sleep(100);
	}
if ((key!=0?M.T.getGameAction(key):0)==Canvas.RIGHT)	
	{
	transl=read.paint(1);
	}
if ((key!=0?M.T.getGameAction(key):0)==Canvas.LEFT)	
	{
	transl=read.paint(0);
	}
if (cd==sendCommand)
	{
	// break leaves the loop with 0, so callers can tell a command apart from a FIRE selection.
	send=1;i=0;break;
	}
if (cd==autoSaveCommand)
	{
	send=2;i=0;break;
	}
if (cd==exitCommand)
	{
	FW.fw.destroyApp(true);
	Thread.currentThread().join();
	Thread.sleep(1000);
	}

} while ((key!=0?M.T.getGameAction(key):0)!=Canvas.FIRE);

FW.CD.removeCommand(exitCommand);
FW.CD.removeCommand(autoSaveCommand);
FW.CD.removeCommand(sendCommand);

return(i);
}

/**
 * On-screen keyboard that edits name1 under the title name and returns the text once the OK
 * command is chosen. LEFT and RIGHT step through the current set with wrap-around, and UP changes
 * set when alf_kl is "all". DOWN toggles case and FIRE appends the shown character. '#' appends a
 * space except under "num", '*' clears the text, and the delete command drops the last character.
 */
public static String klava(String name,String name1)throws Exception
{
String name2="",for2Str;
// The set sizes match the bukv values below: 33 Cyrillic letters including ё/Ё, 26 Latin, 10
// digits and 23 symbols. Each character is pictured by an image named keyName plus its index kk.
String rusLow="абвгдеёжзийклмнопрстуфхцчшщъыьэюя",
	rusUpp="АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ",
	lowLat="abcdefghijklmnopqrstuvwxyz",
	uppLat="ABCDEFGHIJKLMNOPQRSTUVWXYZ",
	numbers="0123456789",
	symbols="!\"#$%&,)(*+-./:;<=>?@_ ",
	n="",
	alph="",
	keyName="",
	suffix="";
int bukv,
	key,
	kk,
	setsN;
Command cd,
        okCommand;

Display.getDisplay(FW.fw).setCurrent(M.T);
FW.CD=M.T;

//Имя набора букв
setsN=1;
bukv=1;
//Знак регистра: a || A
n=""+'B';
n=new String(n);

// alf_kl picks setsN. The setsN blocks then fill in name2, bukv and keyName, so an unknown alf_kl
// falls back to Cyrillic.
if (alf_kl.compareTo("num")==0) 
	{
	keyName=""+'n';
    keyName=new String(keyName);
    bukv=10;
    setsN=3;
	}
if (alf_kl.compareTo("lat")==0) 
	{
	keyName=""+'_';
    keyName=new String(keyName);
    bukv=26;
    setsN=2;
	}
if (alf_kl.compareTo("all")==0) 
	{
	keyName=""+'r';
    keyName=new String(keyName);
    bukv=33;
    setsN=1;
	}
if (setsN==1) 
	{
	name2=new String("rus");
	bukv=33;
	keyName=""+'r';
	keyName=new String(keyName);
	}
if (setsN==2)
	{
	name2=new String("lat");
	bukv=26;
	keyName=""+'_';
	keyName=new String(keyName);
	}
if (setsN==3)
	{
	name2=new String("num");
	bukv=10;
	keyName=""+'n';
	keyName=new String(keyName);
	}
if (setsN==4)
	{
	name2=new String("sym");
	bukv=23;
	keyName=""+'s';
	keyName=new String(keyName);
	}
//номер буквы, русск. лат. цифры, символы 
kk=1;
name1=new String(name1);

	read.bel();

	int red=255,yAzis=0;
	do
	{
	if (red>0) red-=15;
	M.G.setColor(yAzis,yAzis,red);
	M.G.fillRect(0,yAzis,M.I.getWidth(),1);
	yAzis++;
	}
	while (M.G.getFont().getHeight()>=yAzis);
	Thread.sleep(100);

	M.G.setColor(255,255,255);
	// The title is centred in the space right of the counter box, which is sized for three digits
	// plus 2 pixels.
	M.G.drawString(name,(M.I.getWidth()+M.G.getFont().stringWidth
		           ("000")+2-M.G.getFont().stringWidth(name))/2,0,20);
	M.G.setColor(0,0,0);
	M.G.fillRect(0,0,M.G.getFont().stringWidth("000")+2,
			     M.G.getFont().getHeight());
	M.G.setColor(255,255,255);
	M.G.drawString(""+(dl_kl-name1.length()),
			   (M.G.getFont().stringWidth("000")+2-
			   M.G.getFont().stringWidth(""+dl_kl))/2,0,20);


	// Leading characters are dropped until the text fits, so its end stays visible. The last
	// character is then shown in white on a red box as the cursor.
	if (name1.length()>0)
		{
		M.G.setColor(0,0,0);
		for2Str=new String(name1);
		while(M.G.getFont().stringWidth(for2Str)>
		                   M.I.getWidth())
		    {
		    for2Str=for2Str.substring(1,for2Str.length());
		    for2Str=new String(for2Str);
		    }
		M.G.drawString(for2Str,1,M.G.getFont().getHeight()+1,20);
		M.G.setColor(255,0,0);
		M.G.fillRect(M.G.getFont().stringWidth(for2Str)-
                             M.G.getFont().stringWidth                                                   (for2Str.substring(for2Str.length()-1,
                             for2Str.length()))+1,
		             M.G.getFont().getHeight()+1,
		             M.G.getFont().stringWidth(for2Str.substring
		             (for2Str.length()-1,for2Str.length())),
		             M.G.getFont().getHeight()-1);
		M.G.setColor(255,255,255);
		M.G.drawString(for2Str.substring(for2Str.length()-1,for2Str.length()),
		M.G.getFont().stringWidth(for2Str)-M.G.getFont().stringWidth(
		for2Str.substring(for2Str.length()-1,for2Str.length()))+1,
		M.G.getFont().getHeight()+1,20);
		}
	M.G.setColor(0,0,0);
	M.G.drawRect(0,M.G.getFont().getHeight(),
				 M.I.getWidth(),M.G.getFont().getHeight());

	// Shows the set-name image on top, arrows either side of the current-character image and the
	// case image below. Image.createImage throws IOException if any named resource is missing.
	M.G.drawImage(Image.createImage("/"+name2+".png"),(M.I.getWidth()-30)/2,
	M.G.getFont().getHeight()*2+1+2,20);
	M.G.drawImage(Image.createImage("/levo.png"),
	              (M.I.getWidth()-20-30-20)/2,
                  M.G.getFont().getHeight()*2+20+1+2,
                  20);
	M.G.drawImage(Image.createImage("/pravo.png"),
	              (M.I.getWidth()-20-30-20)/2+20+30,
                  M.G.getFont().getHeight()*2+20+1+2,
                  20);
	M.G.drawImage(Image.createImage("/"+keyName+kk+".png"),
	              (M.I.getWidth()-30)/2,
	              M.G.getFont().getHeight()*2+20+1+2,
	              20);
	M.G.drawImage(Image.createImage("/"+n+".png"),(M.I.getWidth()-30)/2,
	M.G.getFont().getHeight()*2+20+30+1+2,20);

	Command deleteCommand=new Command("Удал.",Command.EXIT,1);
	FW.CD.addCommand(deleteCommand);
	M.T.repaint();
    M.T.serviceRepaints();

    okCommand=new Command("Готово",Command.OK,1);
	FW.CD.addCommand(okCommand);
	M.T.repaint();
    M.T.serviceRepaints();

do  {
	key=M.KP;
	synchronized (FW.fw) {
	cd=FW.LC;
	FW.LC=null;
	}

// FIRE appends only while the text is shorter than dl_kl; once it reaches dl_kl the key does
// nothing.
if (((key!=0?M.T.getGameAction(key):0)==Canvas.FIRE)&
	(name1.length()<dl_kl))
    {
	M.G.setColor(255,255,255);
	M.G.fillRect(0,M.G.getFont().getHeight(),
		     M.I.getWidth(),M.G.getFont().getHeight());
	M.G.setColor(0,0,0);
	M.G.drawRect(0,M.G.getFont().getHeight(),M.I.getWidth(),M.G.getFont().getHeight());

				// n ("B" lower, "A" upper) matters only for the two letter sets. kk runs 1..bukv,
				// so kk=2 in lower-case Latin appends "b".
				if (((n.compareTo(""+'B')==0)&(setsN==1))) {suffix=new String(rusLow);}
				if (((n.compareTo(""+'A')==0)&(setsN==1))) {suffix=new String(rusUpp);}
				if (((n.compareTo(""+'B')==0)&(setsN==2))) {suffix=new String(lowLat);}
				if (((n.compareTo(""+'A')==0)&(setsN==2))) {suffix=new String(uppLat);}
				if (setsN==3){suffix=new String(numbers);}
				if (setsN==4){suffix=new String(symbols);}
				suffix=suffix.substring(kk-1,kk);
				alph=new String(name1+suffix);
                name1=new String(alph);

				for2Str=new String(name1);
		// The +7 keeps a margin after the last visible character.
		while(M.G.getFont().stringWidth(for2Str)+7>
		                   M.I.getWidth())
		    {
		    for2Str=for2Str.substring(1,for2Str.length());
		    for2Str=new String(for2Str);
		    }
		M.G.drawString(for2Str,1,M.G.getFont().getHeight()+1,20);
		M.G.setColor(255,0,0);
		M.G.fillRect(M.G.getFont().stringWidth(for2Str)-
                             M.G.getFont().stringWidth                                                   (for2Str.substring(for2Str.length()-1,
                             for2Str.length()))+1,
		             M.G.getFont().getHeight()+1,
		             M.G.getFont().stringWidth(for2Str.substring
		             (for2Str.length()-1,for2Str.length())),
		             M.G.getFont().getHeight()-1);
		M.G.setColor(255,255,255);
		M.G.drawString(for2Str.substring(for2Str.length()-1,for2Str.length()),
		M.G.getFont().stringWidth(for2Str)-M.G.getFont().stringWidth(
		for2Str.substring(for2Str.length()-1,for2Str.length()))+1,
		M.G.getFont().getHeight()+1,20);

	M.G.setColor(0,0,0);
	M.G.fillRect(0,0,M.G.getFont().stringWidth("000")+2,
			     M.G.getFont().getHeight());
	M.G.setColor(255,255,255);
	M.G.drawString(""+(dl_kl-name1.length()),
			   (M.G.getFont().stringWidth("000")+2-
			   M.G.getFont().stringWidth(""+(dl_kl-name1.length())))/2,0,20);

		M.T.repaint();
	    M.T.serviceRepaints();
    	Thread.sleep(100);
    }

if ((key!=0?M.T.getGameAction(key):0)==Canvas.UP)	
	{
		// Only "all" advances setsN, wrapping 4 to 1, and resets kk to 1 because the sets differ
		// in size. Under "lat" or "num" the matching block reloads the same set and kk is kept.
		if (alf_kl.compareTo("all")==0) setsN=setsN+1;
		if ((setsN==5)&(alf_kl.compareTo("all")==0)) setsN=1;
		if ((setsN==1)&(alf_kl.compareTo("all")==0))
		{	
			name2=new String("rus");
			bukv=33;
			keyName=""+'r';
			keyName=new String(keyName);
		}
		if(((setsN==2)&(alf_kl.compareTo("lat")==0))|((setsN==2)&(alf_kl.compareTo("all")==0)))
		{
			name2=new String("lat");
			bukv=26;
			keyName=""+'_';
			keyName=new String(keyName);
		}
		if(((setsN==3)&(alf_kl.compareTo("num")==0))|((setsN==3)&(alf_kl.compareTo("all")==0)))
		{
			name2=new String("num");
			bukv=10;
			keyName=""+'n';
			keyName=new String(keyName);
		}
		if ((setsN==4)&(alf_kl.compareTo("all")==0))
		{
			name2=new String("sym");
		    bukv=23;
		    keyName=""+'s';
			keyName=new String(keyName);
		}
		if (alf_kl.compareTo("all")==0) kk=1;
        M.G.drawImage(Image.createImage("/"+keyName+kk+".png"),(M.I.getWidth()-30)/2,
        M.G.getFont().getHeight()*2+20+1+2,20);
        M.G.drawImage(Image.createImage("/"+name2+".png"),(M.I.getWidth()-30)/2,
        M.G.getFont().getHeight()*2+1+2,20);
    
	    M.T.repaint();
	    M.T.serviceRepaints();
	    Thread.sleep(100);
	}

if ((key!=0?M.T.getGameAction(key):0)==Canvas.DOWN)	
	{
		// DOWN flips n between "A" and "B" and redraws the case image, leaving kk and the set as
		// they are.
		if (n.compareTo(""+'A')==0)
		{
			n=""+'B';
        	n=new String(n);
		}
		else
		{
			n=""+'A';
        	n=new String(n);	
		}
		M.G.drawImage(Image.createImage("/"+n+".png"),(M.I.getWidth()-30)/2,
		M.G.getFont().getHeight()*2+20+30+1+2,20);
		M.T.repaint();
	    M.T.serviceRepaints();
	    Thread.sleep(100);
	}
		
// LEFT at the first character wraps to the last. The else is needed: without it, kk = bukv would
// also pass kk > 1 and step back again in the same pass.
if ((key!=0?M.T.getGameAction(key):0)==Canvas.LEFT && kk==1)	
	{
		kk=bukv;
	    M.G.drawImage(Image.createImage("/"+keyName+kk+".png"),(M.I.getWidth()-30)/2,
        M.G.getFont().getHeight()*2+20+1+2,20);
        M.T.repaint();
	    M.T.serviceRepaints();
	    Thread.sleep(100);
	}
else
if ((key!=0?M.T.getGameAction(key):0)==Canvas.LEFT & kk>1)
	{
		kk=kk-1;
	    M.G.drawImage(Image.createImage("/"+keyName+kk+".png"),(M.I.getWidth()-30)/2,
        M.G.getFont().getHeight()*2+20+1+2,20);
        M.T.repaint();
	    M.T.serviceRepaints();
	    Thread.sleep(100);
	}
// RIGHT mirrors LEFT: at the last character it wraps to 1, and the else keeps kk = 1 from passing
// kk < bukv and moving to 2 in the same pass.
if ((key!=0?M.T.getGameAction(key):0)==Canvas.RIGHT & kk==bukv)	
	{
		kk=1;
	    M.G.drawImage(Image.createImage("/"+keyName+kk+".png"),(M.I.getWidth()-30)/2,
        M.G.getFont().getHeight()*2+20+1+2,20);
        M.T.repaint();
	    M.T.serviceRepaints();
	    Thread.sleep(100);
	}
else
if ((key!=0?M.T.getGameAction(key):0)==Canvas.RIGHT & kk<bukv)
	{
		kk=kk+1;
	    M.G.drawImage(Image.createImage("/"+keyName+kk+".png"),(M.I.getWidth()-30)/2,
        M.G.getFont().getHeight()*2+20+1+2,20);
        M.T.repaint();
	    M.T.serviceRepaints();
	    Thread.sleep(100);
	}

// With empty text, delete does nothing. Otherwise the line is cleared, the last character is
// dropped, and the visible tail and counter are redrawn.
if ((cd==deleteCommand)&(name1.length()!=0))
{
	M.G.setColor(255,255,255);
	M.G.fillRect(0,M.G.getFont().getHeight(),
		     M.I.getWidth(),M.G.getFont().getHeight());
	M.G.setColor(0,0,0);
	M.G.drawRect(0,M.G.getFont().getHeight(),M.I.getWidth(),M.G.getFont().getHeight());

	name1=name1.substring(0,name1.length()-1);
	name1=new String(name1);

	for2Str=new String(name1);
	while(M.G.getFont().stringWidth(for2Str)+7>
	                   M.I.getWidth())
    {
    for2Str=for2Str.substring(1,for2Str.length());
    for2Str=new String(for2Str);
    }
	M.G.drawString(for2Str,1,M.G.getFont().getHeight()+1,20);

	M.G.setColor(0,0,0);
	M.G.fillRect(0,0,M.G.getFont().stringWidth("000")+2,
			     M.G.getFont().getHeight());
	M.G.setColor(255,255,255);
	M.G.drawString(""+(dl_kl-name1.length()),
			   (M.G.getFont().stringWidth("000")+2-
			   M.G.getFont().stringWidth(""+(dl_kl-name1.length())))/2,0,20);

	// An emptied string has no last character, and substring would throw
	// StringIndexOutOfBoundsException without this check.
	if (for2Str.length()>0)
	{
		M.G.setColor(255,0,0);
		M.G.fillRect(M.G.getFont().stringWidth(for2Str)-
                             M.G.getFont().stringWidth                                                   (for2Str.substring(for2Str.length()-1,
                             for2Str.length()))+1,
		             M.G.getFont().getHeight()+1,
		             M.G.getFont().stringWidth(for2Str.substring
		             (for2Str.length()-1,for2Str.length())),
		             M.G.getFont().getHeight()-1);
		M.G.setColor(255,255,255);
		M.G.drawString(for2Str.substring(for2Str.length()-1,for2Str.length()),
		M.G.getFont().stringWidth(for2Str)-M.G.getFont().stringWidth(
		for2Str.substring(for2Str.length()-1,for2Str.length()))+1,
		M.G.getFont().getHeight()+1,20);
	}

	M.T.repaint();
	M.T.serviceRepaints();
    Thread.sleep(100);
}
// '#' key adds a space
if (((M.KP==Canvas.KEY_POUND)&(name1.length()<dl_kl)&(alf_kl.compareTo("num")!=0)))
    {
	// The line is cleared first because appending can shift the visible tail left, leaving stale
	// glyphs behind.
	M.G.setColor(255,255,255);
	M.G.fillRect(0,M.G.getFont().getHeight(),
		     M.I.getWidth(),M.G.getFont().getHeight());
	M.G.setColor(0,0,0);
	M.G.drawRect(0,M.G.getFont().getHeight(),M.I.getWidth(),M.G.getFont().getHeight());

	name1=new String(name1+" ");
	for2Str=new String(name1);
	while(M.G.getFont().stringWidth(for2Str)+7>
	                   M.I.getWidth())
    {
    for2Str=for2Str.substring(1,for2Str.length());
    for2Str=new String(for2Str);
    }
	M.G.drawString(for2Str,1,M.G.getFont().getHeight()+1,20);
	M.G.setColor(0,0,0);
	M.G.fillRect(0,0,M.G.getFont().stringWidth("000")+2,
			     M.G.getFont().getHeight());
	M.G.setColor(255,255,255);
	M.G.drawString(""+(dl_kl-name1.length()),
			   (M.G.getFont().stringWidth("000")+2-
			   M.G.getFont().stringWidth(""+(dl_kl-name1.length())))/2,0,20);

	if (for2Str.length()>0)
	{
		M.G.setColor(255,0,0);
		M.G.fillRect(M.G.getFont().stringWidth(for2Str)-
                             M.G.getFont().stringWidth                                                   (for2Str.substring(for2Str.length()-1,
                             for2Str.length()))+1,
		             M.G.getFont().getHeight()+1,
		             M.G.getFont().stringWidth(for2Str.substring
		             (for2Str.length()-1,for2Str.length())),
		             M.G.getFont().getHeight()-1);
		M.G.setColor(255,255,255);
		M.G.drawString(for2Str.substring(for2Str.length()-1,for2Str.length()),
		M.G.getFont().stringWidth(for2Str)-M.G.getFont().stringWidth(
		for2Str.substring(for2Str.length()-1,for2Str.length()))+1,
		M.G.getFont().getHeight()+1,20);
	}

	M.T.repaint();
	M.T.serviceRepaints();
    Thread.sleep(100);
    }
// '*' key clears the text
if (M.KP==Canvas.KEY_STAR)
{
    M.G.setColor(255,255,255);
	M.G.fillRect(0,M.G.getFont().getHeight(),
		     M.I.getWidth(),M.G.getFont().getHeight());
	M.G.setColor(0,0,0);
	M.G.drawRect(0,M.G.getFont().getHeight(),M.I.getWidth(),M.G.getFont().getHeight());

	// After clearing, the width loop and the cursor box are skipped by their own conditions,
	// leaving an empty line and a counter of dl_kl.
	name1=new String("");
	for2Str=new String(name1);
	while(M.G.getFont().stringWidth(for2Str)+7>
	                   M.I.getWidth())
    {
    for2Str=for2Str.substring(1,for2Str.length());
    for2Str=new String(for2Str);
    }
	M.G.drawString(for2Str,1,M.G.getFont().getHeight()+1,20);
	M.G.setColor(0,0,0);
	M.G.fillRect(0,0,M.G.getFont().stringWidth("000")+2,
			     M.G.getFont().getHeight());
	M.G.setColor(255,255,255);
	M.G.drawString(""+(dl_kl-name1.length()),
			   (M.G.getFont().stringWidth("000")+2-
			   M.G.getFont().stringWidth(""+(dl_kl-name1.length())))/2,0,20);

	if (for2Str.length()>0)
	{
		M.G.setColor(255,0,0);
		M.G.fillRect(M.G.getFont().stringWidth(for2Str)-
                             M.G.getFont().stringWidth                                                   (for2Str.substring(for2Str.length()-1,
                             for2Str.length()))+1,
		             M.G.getFont().getHeight()+1,
		             M.G.getFont().stringWidth(for2Str.substring
		             (for2Str.length()-1,for2Str.length())),
		             M.G.getFont().getHeight()-1);
		M.G.setColor(255,255,255);
		M.G.drawString(for2Str.substring(for2Str.length()-1,for2Str.length()),
		M.G.getFont().stringWidth(for2Str)-M.G.getFont().stringWidth(
		for2Str.substring(for2Str.length()-1,for2Str.length()))+1,
		M.G.getFont().getHeight()+1,20);
	}

	M.T.repaint();
	M.T.serviceRepaints();
    Thread.sleep(100);
}
} while (cd!=okCommand);

// Both commands are removed and the screen is whitened before the text is handed back.
FW.CD.removeCommand(deleteCommand);
FW.CD.removeCommand(okCommand);
read.bel();
name1=new String(name1);
return(name1);
}

/**
 * Shows a two-line message on a full-screen gradient that fades to black at the bottom, green when
 * flag is "z" and red otherwise, then waits for its OK command. Returns name+flag.
 */
public static String info(String name,String name1,String flag)throws Exception
{
int y=0;

Command cd,
        okCommand;

	do
		{
		if((flag.compareTo("z")==0))	M.G.setColor(0,Math.min(255,M.I.getHeight()-y),0);
		else						M.G.setColor(Math.min(255,M.I.getHeight()-y),0,0);
		M.G.fillRect(0,y,M.I.getWidth(),1);
		++y;
		}
	while (M.I.getHeight()>=y);

	M.G.setColor(255,255,255);
	// The two lines are centred as one block: the first starts one font height above the middle
	// and the second directly below it.
	M.G.drawString(name,(M.I.getWidth()-M.G.getFont().stringWidth(name))/2,(M.I.getHeight()-(M.G.getFont().getHeight()+M.G.getFont().getHeight()))/2,20);
	M.G.drawString(name1,(M.I.getWidth()-M.G.getFont().stringWidth(name1))/2,(M.I.getHeight()-(M.G.getFont().getHeight()+M.G.getFont().getHeight()))/2+M.G.getFont().getHeight(),20);
	okCommand=new Command("ОК",Command.OK,1);
	FW.CD.addCommand(okCommand);
	M.T.repaint();
    M.T.serviceRepaints();
do  {
	// Each pass takes and clears FW.LC, so any other command arriving while this screen waits is
	// discarded.
	synchronized (FW.fw) {
	cd=FW.LC;
	FW.LC=null;
	}
} while ((cd!=okCommand));

	FW.CD.removeCommand(okCommand);
	
	flag=new String(name+flag);

return(flag);
}
}
