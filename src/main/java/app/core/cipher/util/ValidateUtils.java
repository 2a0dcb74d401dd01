/*
 * Decides whether an encrypted validity date has passed. The key is Base64-decoded, decrypted by
 * RSAUtils with PRIVATE_KEY, read as a yyyy-MM-dd date and compared with today.
 */
package app.core.cipher.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ValidateUtils {

	public static final String PRIVATE_KEY="YOUR_PRIVATE_KEY";
	
	@SuppressLint("SimpleDateFormat")
	public static boolean isOverdue(String VALID_KEY)throws Exception {
		//解密得到的数据
		byte[] data=RSAUtils.decryptByPrivateKey(Base64Utils.decode(VALID_KEY), PRIVATE_KEY);
		//将解密后的数据转为有效时间
		String resultStr=new String(data);
		//获取当前时间
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date limitDate=format.parse(resultStr);
            // Today is formatted and parsed again to drop the time of day, so a limit equal to
            // today does not count as overdue.
            Date nowDate=format.parse(format.format(new Date()));
            if (limitDate.compareTo(nowDate)<0) {//超出有效时间
                return true;
            }
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
		// A date that fails to parse reaches this line, so it counts as overdue.
		return true;
	}
	
}
