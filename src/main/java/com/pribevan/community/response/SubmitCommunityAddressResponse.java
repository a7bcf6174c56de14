/*
 * Response type that declares no fields, so it exposes no data.
 */
package com.pribevan.community.response;

public class SubmitCommunityAddressResponse {
}
