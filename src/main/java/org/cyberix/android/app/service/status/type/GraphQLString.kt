package org.cyberix.android.app.service.status.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * The `String` scalar type represents textual data, represented as UTF-8 character
 * sequences. The String type is most often used by GraphQL to represent free-form
 * human-readable text.
 */
public class GraphQLString {
  public companion object {
    /**
     * Maps schema String to kotlin.String, which GraphQLID also uses, so values of both types read
     * alike.
     */
    public val type: CustomScalarType = CustomScalarType(
      "String",
      "kotlin.String"
    )
  }
}
