/*
 * Reads one JSON value and, when it has the .NET form /Date(milliseconds+zone)/, turns it into a
 * Date. Any exception on the way, including a string that does not match, sends the value already
 * read to fastjson's TypeUtils.castToDate, or to DateCodec when parsing itself failed.
 */
package nd.erp.android.util.net;

import android.text.TextUtils;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.serializer.DateCodec;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses .NET style "/Date(ms+zone)/" strings into java.util.Date; any failure while doing so
 * hands the value already read to fastjson's date conversion.
 */
public class DotnetDateDeserializer extends DateCodec {
	public static final DotnetDateDeserializer instance=new DotnetDateDeserializer();
	@SuppressWarnings("unchecked")
	@Override
	public <T> T deserialze(DefaultJSONParser parser, Type clazz,
			Object fieldName) {
		Object deserialized=null;
		Date result=null;
		Object val=null;
		try{
			val=parser.parse();
			if(val==null){
				return null;
			}
			// .NET JSON date format: /Date(milliseconds+zone)/
			String val1="\\/(Date\\((.*?)(\\+.*)?\\))\\/";
			String dateval=null;
			String timeZone=null;
			Pattern pattern = Pattern.compile(val1);
			Matcher matcher = pattern.matcher(val.toString());
			// Keeps the last match. With no match, dateval stays null and the Long conversion
			// below throws, which reaches the fallback. A zone starting with a minus sign is not
			// captured by group 3, so it stays in group 2 and also fails the Long parse.
			while(matcher.find()){
				dateval=matcher.group(2);
				timeZone=matcher.group(3);
			}
			// Example: /Date(1500000000000+0800)/ gives group 2 = 1500000000000 and group 3 =
			// +0800. The device's raw offset is subtracted here, and 800/100 = 8 hours is added
			// below.
			result=new Date(new Long(dateval)- (TextUtils.isEmpty(timeZone)?0:TimeZone.getDefault().getRawOffset()));
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(result);
			if(!TextUtils.isEmpty(timeZone)){
				calendar.add(Calendar.HOUR, (int)(Double.parseDouble(timeZone)/100));
			}
			result=calendar.getTime();
			deserialized = result;
		}catch(Exception e){
			e.printStackTrace();
			if(val!=null){
				deserialized=TypeUtils.castToDate(val);
			}else{
				deserialized=super.deserialze(parser, clazz, fieldName);
			}
		}
		return (T) deserialized;
	}
}
