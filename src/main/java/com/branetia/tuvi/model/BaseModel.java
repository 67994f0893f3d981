/*
 * Empty Serializable base shared by the article and push message models.
 */
package com.branetia.tuvi.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
