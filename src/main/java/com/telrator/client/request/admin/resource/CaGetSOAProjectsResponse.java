package com.telrator.client.request.admin.resource;

import com.telrator.client.CaValidationException;
import com.telrator.client.data.admin.resource.CaProject;
import com.telrator.client.list.CaProjectList;
import com.telrator.client.request.util.common.CaBaseResponse;
import com.telrator.xml.XmlException;
import com.telrator.xml.XmlReader;

import java.util.List;

import javax.xml.namespace.QName;

import org.jetbrains.annotations.NotNull;

/**
 * Wrapper for the PLATFORM admin resource service.
 * <p>
 * This object holds the response data of the getSOAProjects operation.
 *
 */
public class CaGetSOAProjectsResponse extends CaBaseResponse
 {
  public static final String NAMESPACE =
    "http://www.telrator.com/services/system/admin/resource";
  public static final QName XS_TYPE =
    new QName(NAMESPACE, "getSOAProjectsResponse");

  protected static final String E_PROJECT = "project";
  protected static final String E_PROJECTS = "projects";

  protected CaProjectList projects;

  /** Create an empty response object. */
  CaGetSOAProjectsResponse()
   {
    super(XS_TYPE);
   }

  /** Create an empty response object with the specified QName. */
  protected CaGetSOAProjectsResponse(QName xsType)
   {
    super(xsType);
   }

  @NotNull
  public List<CaProject> getProjects()
   {
    waitForMemberCreated(E_PROJECTS);
    return projects;
   }

  /** Set the projects information. */
  public void setProjects(@NotNull List<CaProject> projects)
   {
    waitForMemberCreated(E_PROJECTS);
    // A CaProjectList is kept as given and any other list is copied into a new one; null leaves
    // the current value untouched.
    if (projects instanceof CaProjectList)
     {
      this.projects = (CaProjectList) projects;
     }
    else if (projects != null)
     {
      this.projects = new CaProjectList(E_PROJECT);
      this.projects.addAll(projects);
     }
   }

  @Override
  public void parseCurrentXmlElement(XmlReader reader)
   throws XmlException
   {
    if (E_PROJECTS.equals(reader.getName()))
     {
      // The list is assigned under the parse lock and announced before its nested tags are read,
      // so code waiting on "projects" can reach it while parsing continues.
      synchronized (parseInfo.parseLock)
       {
        projects = new CaProjectList(E_PROJECT);
        // Mark this list as needing parsing
        projects.setNeedsParse(true);
       }
      notifyMemberCreated(E_PROJECTS);
      // Parse the nested tag(s)
      projects.parseXml(reader);
     }
    else
     {
      // Elements other than projects are left to the base response.
      super.parseCurrentXmlElement(reader);
     }
   }

  @Override
  public void validate() throws CaValidationException
   {
    super.validate();
    validate(E_PROJECTS, projects, E_PROJECT, true);
   }
 }
