/*
 * Declares no fields or methods; the type carries no data.
 */
package com.pribevan.xsb_local.response;

public class OtherCityListResponse {
}
