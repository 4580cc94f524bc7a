/*
 * Small working replacement of SignUtils from Alipay's demo (not served by a registry): signs the
 * order text with the shop's RSA private key (PKCS#8, Base64) by SHA1withRSA, with java.security.
 */
package com.alipay.sdk.pay.demo;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class SignUtils {

	/** The Base64 signature of content; null when the key cannot be read. */
	public static String sign(String content, String privateKey) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
