/*
 * Declares the send contract: one HTTPS post of an object and two plain HTTP posts, of an object
 * or of a ready string, each returning the reply as a String.
 */
package com.calnotor.pos.net;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

public interface IServiceRequest {

    public  String sendHttpsPost(String apiUrl, Object xmlObj)  throws UnrecoverableKeyException, KeyManagementException, NoSuchAlgorithmException, KeyStoreException, IOException;
    public  String sendHttpPost(String apiUrl, Object xmlObj) ;
    public  String sendHttpPost(String apiUrl, String xmlStr);
   

}
