/*
 * Declares a request type with no fields or behavior.
 */
package com.pribevan.subordinate.request;

public class SaveChooseSubordinateRequest {
}
