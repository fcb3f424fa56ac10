/*
 * Writes each Date as a .NET-style string built from its epoch milliseconds and the device zone's
 * offset at that instant; a null value becomes JSON null.
 */
package nd.erp.android.util.net;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.TimeZone;

/**
 * Writes java.util.Date in the .NET JSON form "/Date(ms+hhmm)/", with the device's zone; the
 * counterpart of DotnetDateDeserializer.
 */
public class DotnetDateSerializer implements ObjectSerializer {
	public static final DotnetDateSerializer instance = new DotnetDateSerializer();

	@Override
	public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType,
			int features) throws IOException {
		if (object == null) {
			serializer.getWriter().writeNull();
			return;
		}
		Date date = (Date) object;
		// E.g. at UTC+8 the offset is 480 minutes, giving "+0800"; at -330 it gives "-0530", since
		// the sign is taken first and hours and minutes come from the absolute value.
		int offsetMinutes = TimeZone.getDefault().getOffset(date.getTime()) / 60000;
		int abs = Math.abs(offsetMinutes);
		String zone = String.format("%c%02d%02d", offsetMinutes < 0 ? '-' : '+', abs / 60, abs % 60);
		serializer.write("/Date(" + date.getTime() + zone + ")/");
	}
}
