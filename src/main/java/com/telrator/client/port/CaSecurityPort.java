package com.telrator.client.port;

import com.telrator.client.data.util.security.CaCbsAssignmentStandaloneType;
import com.telrator.client.data.util.security.CaCbsEditPolicyType;
import com.telrator.client.data.util.security.CaCbsPolicyType;
import com.telrator.client.data.util.security.CaGroupMappingType;
import com.telrator.client.data.util.security.CaLoginModuleAttributeType;
import com.telrator.client.data.util.security.CaRbsAssignmentOperationType;
import com.telrator.client.data.util.security.CaRbsPolicyType;
import com.telrator.client.request.util.security.CaAddLoginModuleResponse;
import com.telrator.client.request.util.security.CaAddPrincipalMappingResponse;
import com.telrator.client.request.util.security.CaCbsAddAssignmentsResponse;
import com.telrator.client.request.util.security.CaCbsCreatePoliciesResponse;
import com.telrator.client.request.util.security.CaCbsDeletePoliciesResponse;
import com.telrator.client.request.util.security.CaCbsEditPoliciesResponse;
import com.telrator.client.request.util.security.CaCbsGetAssignmentsResponse;
import com.telrator.client.request.util.security.CaCbsGetPoliciesResponse;
import com.telrator.client.request.util.security.CaCbsIsEnabledResponse;
import com.telrator.client.request.util.security.CaCbsRemoveAssignmentsResponse;
import com.telrator.client.request.util.security.CaCbsSetEnabledResponse;
import com.telrator.client.request.util.security.CaCbsUpdateAssignmentsResponse;
import com.telrator.client.request.util.security.CaGetAvailableLoginModuleNamesResponse;
import com.telrator.client.request.util.security.CaGetGeneralSettingsResponse;
import com.telrator.client.request.util.security.CaGetLoginModuleDefaultPropertiesResponse;
import com.telrator.client.request.util.security.CaGetLoginModuleListResponse;
import com.telrator.client.request.util.security.CaGetLoginModuleResponse;
import com.telrator.client.request.util.security.CaGetPrincipalMappingListResponse;
import com.telrator.client.request.util.security.CaGetPrincipalMappingResponse;
import com.telrator.client.request.util.security.CaGetSystemEncryptionResponse;
import com.telrator.client.request.util.security.CaRbsAssignFilterPolicyResponse;
import com.telrator.client.request.util.security.CaRbsDeleteFilterPolicyResponse;
import com.telrator.client.request.util.security.CaRbsGetFilterPolicyListResponse;
import com.telrator.client.request.util.security.CaRbsGetFilterPolicyResponse;
import com.telrator.client.request.util.security.CaRbsIsEnabledResponse;
import com.telrator.client.request.util.security.CaRbsSetEnabledResponse;
import com.telrator.client.request.util.security.CaRbsWriteFilterPolicyResponse;
import com.telrator.client.request.util.security.CaRemoveLoginModuleResponse;
import com.telrator.client.request.util.security.CaRemovePrincipalMappingResponse;
import com.telrator.client.request.util.security.CaUpdateGeneralSettingsResponse;
import com.telrator.client.request.util.security.CaUpdateLoginModuleListResponse;
import com.telrator.client.request.util.security.CaUpdateLoginModuleResponse;
import com.telrator.client.request.util.security.CaUpdatePrincipalMappingResponse;
import com.telrator.client.request.util.security.CaUpdateSystemEncryptionResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * <strong>Administration API:</strong>
 * <br><br>
 * <p>
 * The Security system management service exposes operations to configure security related facilities.
 */
public interface CaSecurityPort {

    /**
     * Adds a login module to the login module chain.
     */
    CaAddLoginModuleResponse addLoginModule(@NotNull String moduleName, @Nullable String parameter, @Nullable Boolean adminModule, @Nullable List<CaLoginModuleAttributeType> attributes, @Nullable String description) throws Exception;

    /**
     * Adds a mapping between a group name and principal name.
     */
    CaAddPrincipalMappingResponse addPrincipalMapping(@NotNull CaGroupMappingType GroupTypeName, @NotNull String group, @NotNull String principal) throws Exception;

    /**
     * Adds to a set of assignments for a specified policy.
     */
    CaCbsAddAssignmentsResponse cbsAddAssignments(@NotNull List<CaCbsAssignmentStandaloneType> node) throws Exception;

    /**
     * Adds one or more column based security policies.
     */
    CaCbsCreatePoliciesResponse cbsCreatePolicies(@NotNull List<CaCbsPolicyType> node) throws Exception;

    /**
     * Deletes one or more column based security policies.
     */
    CaCbsDeletePoliciesResponse cbsDeletePolicies(@Nullable String policy) throws Exception;

    /**
     * Edits one or more column based security policies by renaming and/or changing their descriptions.
     */
    CaCbsEditPoliciesResponse cbsEditPolicies(@NotNull List<CaCbsEditPolicyType> node) throws Exception;

    /**
     * Gets the set of assignments for the one or more policies
     */
    CaCbsGetAssignmentsResponse cbsGetAssignments(@Nullable String TypeName, @Nullable String policy, @Nullable String target, @Nullable String searchCriteria) throws Exception;

    /**
     * Get details for one or more policies
     */
    CaCbsGetPoliciesResponse cbsGetPolicies(@Nullable String policy) throws Exception;

    /**
     * Indicates whether CBS is enabled
     */
    CaCbsIsEnabledResponse cbsIsEnabled() throws Exception;

    /**
     * Removes assignments for one or more policies.
     */
    CaCbsRemoveAssignmentsResponse cbsRemoveAssignments(@Nullable String TypeName, @Nullable String policy, @Nullable String target) throws Exception;

    /**
     * Change whether CBS is enabled
     */
    CaCbsSetEnabledResponse cbsSetEnabled(boolean enabled) throws Exception;

    /**
     * Updates a specified set of assignments.
     */
    CaCbsUpdateAssignmentsResponse cbsUpdateAssignments(@NotNull List<CaCbsAssignmentStandaloneType> node) throws Exception;

    /**
     * Gets a list of login module names that can be added
     */
    CaGetAvailableLoginModuleNamesResponse getAvailableLoginModuleNames() throws Exception;

    /**
     * Gets security general settings.
     */
    CaGetGeneralSettingsResponse getGeneralSettings() throws Exception;

    /**
     * Gets a login module's default properties.
     */
    CaGetLoginModuleDefaultPropertiesResponse getLoginModuleDefaultProperties(@NotNull String TypeName) throws Exception;

    /**
     * Get list of login modules.
     */
    CaGetLoginModuleListResponse getLoginModuleList() throws Exception;

    /**
     * Gets attributes for a login module
     */
    CaGetLoginModuleResponse getLoginModule(@NotNull String name) throws Exception;

    /**
     * Returns a list of all domain groups or users and their mappings.
     */
    CaGetPrincipalMappingListResponse getPrincipalMappingList() throws Exception;

    /**
     * Gets the mapping between a group name and principal name.
     */
    CaGetPrincipalMappingResponse getPrincipalMapping(@NotNull String TypeName) throws Exception;

    /**
     * Gets system encryption settings.
     */
    CaGetSystemEncryptionResponse getSystemEncryption() throws Exception;

    /**
     * Assigns a filter policy to a group or role
     */
    CaRbsAssignFilterPolicyResponse rbsAssignFilterPolicy(@NotNull String assignPolicy, @NotNull String node, @Nullable CaRbsAssignmentOperationType assignment) throws Exception;

    /**
     * Deletes one or more filter policies.
     */
    CaRbsDeleteFilterPolicyResponse rbsDeleteFilterPolicy(@NotNull String policy) throws Exception;

    /**
     * Gets a list of one or more filter policies.
     */
    CaRbsGetFilterPolicyListResponse rbsGetFilterPolicyList() throws Exception;

    /**
     * Return a filter policy and all its associated groups and roles.
     */
    CaRbsGetFilterPolicyResponse rbsGetFilterPolicy(@NotNull String policy) throws Exception;

    /**
     * Test if Resource-Based Security is enabled.
     */
    CaRbsIsEnabledResponse rbsIsEnabled() throws Exception;

    /**
     * Set if Resource-Based Security is enabled.
     */
    CaRbsSetEnabledResponse rbsSetEnabled(boolean enabled) throws Exception;

    /**
     * Create or update a filter policy.
     */
    CaRbsWriteFilterPolicyResponse rbsWriteFilterPolicy(@NotNull CaRbsPolicyType node, @Nullable String policy) throws Exception;

    /**
     * Removes a login module from the login module chain.
     */
    CaRemoveLoginModuleResponse removeLoginModule(@NotNull String moduleName) throws Exception;

    /**
     * Deletes existing mappings between group name and principal name.
     */
    CaRemovePrincipalMappingResponse removePrincipalMapping(@NotNull String TypeName) throws Exception;

    /**
     * Updates security general settings.
     */
    CaUpdateGeneralSettingsResponse updateGeneralSettings(@Nullable Boolean append, @Nullable Boolean prepend, @Nullable Boolean remove, @Nullable Boolean unique, @Nullable Boolean strict) throws Exception;

    /**
     * Updates the login module order and enablement in the login module list.
     */
    CaUpdateLoginModuleListResponse updateLoginModuleList(@Nullable String moduleName) throws Exception;

    /**
     * Updates the parameter and admin module flag for a login module.
     */
    CaUpdateLoginModuleResponse updateLoginModule(@NotNull String moduleName, @Nullable String parameter, @Nullable Boolean adminModule, @Nullable List<CaLoginModuleAttributeType> attributes, @Nullable String description) throws Exception;

    /**
     * Update a domain group or user or mapping.
     */
    CaUpdatePrincipalMappingResponse updatePrincipalMapping(@NotNull String mapping, @Nullable CaGroupMappingType TypeName, @Nullable String group, @Nullable String principal) throws Exception;

    /**
     * Updates system encryption settings.
     */
    CaUpdateSystemEncryptionResponse updateSystemEncryption(@Nullable String engineName, @NotNull String algorithm, @NotNull String keyId, @Nullable Integer keyLength) throws Exception;

}
