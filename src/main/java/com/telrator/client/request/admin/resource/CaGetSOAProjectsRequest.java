package com.telrator.client.request.admin.resource;

import com.telrator.client.CaSession;
import com.telrator.client.request.util.common.CaBaseRequest;

import javax.xml.namespace.QName;

/**
 * Wrapper for the PLATFORM admin resource service.
 * <p>
 * This object is used to invoke a PLATFORM web service operation.
 *
 */
public class CaGetSOAProjectsRequest extends CaBaseRequest
 {
  public static final String NAMESPACE =
    "http://www.telrator.com/services/system/admin/resource";
  public static final QName XS_TYPE =
    new QName(NAMESPACE, "getSOAProjectsRequest");

  public static final String OPERATION = "getSOAProjects";

  public CaGetSOAProjectsRequest(CaSession wsdlSession)
   {
    super(wsdlSession, XS_TYPE, OPERATION);
   }

  @Override
  public CaGetSOAProjectsResponse invoke() throws Exception
   {
    // The response is created here and filled in place by the session call, so the caller gets it
    // back once invoke returns.
    CaGetSOAProjectsResponse response = new CaGetSOAProjectsResponse();
    wsdlSession.invoke(this, response);
    return response;
   }
 }
