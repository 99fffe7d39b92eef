/*
 * An empty serializable type that declares no fields or methods.
 */
package com.tallatia.Shaklee.Bean;

import java.io.Serializable;

public class SpecialProduct implements Serializable{

}
