/*
 * Rebuilds a BodyAttrExtension from an incoming bodyAttr element by pulling parser events until
 * that element closes. Each start tag whose name matches one of the extension's child constants,
 * ignoring case, has its text read with nextText and stored through the matching setter; other
 * tags are passed over. The loop stops on the first end tag named exactly bodyAttr, so the parser
 * must be positioned inside that element when parseExtension is called.
 */
package cn.zalravia.mobile.chat.message;

import android.util.Log;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 描述: 解析 bodyAttr 扩展
 */
public class BodyAttrProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws Exception {
		BodyAttrExtension bodyAttrExtension = new BodyAttrExtension();
		boolean done=false;  
		while (!done) {  
			int eventType = parser.next();
			// Logs the name, event type and text for every event, including text events, where
			// getName yields null.
			Log.d("Smack_Activity_Log", parser.getName() + "=======");
			Log.d("Smack_Activity_Log", eventType + "=======");
			Log.d("Smack_Activity_Log", parser.getText() + "=======");
           // nextText consumes a child's text and its end tag, so the next loop pass starts after
           // that child.
           if (eventType == XmlPullParser.START_TAG) {// 按子标签名设置对应属性
               if (null != bodyAttrExtension) {
				if (BodyAttrExtension.TYPE.equalsIgnoreCase(parser.getName())) {  
                       try {  
                    	   // A non-numeric value such as "abc" only prints a stack trace, and type
                    	   // keeps its earlier value, 0 for a fresh extension.
                    	   bodyAttrExtension.setType(Integer.parseInt(parser.nextText()));
                       } catch (NumberFormatException ee) {  
                           ee.printStackTrace();  
                       }  
                   } else if (BodyAttrExtension.REMARK.equalsIgnoreCase(parser.getName())) {  
                	   bodyAttrExtension.setRemark(parser.nextText());  
                   } else if (BodyAttrExtension.HEAD_PHOTO_URL.equalsIgnoreCase(parser.getName())) {  
                	   bodyAttrExtension.setHeadPhotoUrl(parser.nextText());  
                   } else if (BodyAttrExtension.USER_NAME.equalsIgnoreCase(parser.getName())) {  
                	   bodyAttrExtension.setUserName(parser.nextText());  
                   } else if (BodyAttrExtension.SHOP_NAME.equalsIgnoreCase(parser.getName())) {  
                	   bodyAttrExtension.setShopName(parser.nextText());  
                   } else if (BodyAttrExtension.MERCHANT_ID.equalsIgnoreCase(parser.getName())) {  
                	   bodyAttrExtension.setMerchantId(parser.nextText());  
                   }  
               }
           }else if(eventType == XmlPullParser.END_TAG) {  
                // Unlike the child-name checks above, this comparison is case-sensitive, and end
                // tags of children never end the loop.
                if(BodyAttrExtension.ELEMENT_NAME.equals(parser.getName())) {  
                done = true;  
                }  
            }  
        }  
        return bodyAttrExtension;  
	}

}
