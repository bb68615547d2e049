<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Bulk verification: result</title></head>
<body>
<h1>Bulk verification: result</h1>
<c:choose>
  <c:when test="${Route == 'Normal' && BulkSearchResult.length > 0}">
    <table border="1">
      <tr><th>Input</th><th>Verify level</th><th>Address</th></tr>
      <c:forEach begin="0" end="${BulkSearchResult.length - 1}" var="i">
        <tr>
          <td><c:out value="${BulkSearchResult.getInputAddress(i)}"/></td>
          <td><c:out value="${BulkSearchResult.getVerifyLevel(i)}"/></td>
          <td><c:forEach items="${BulkSearchResult.getAddressLines(i)}" var="line"><c:if test="${not empty line}"><c:out value="${line}"/><br></c:if></c:forEach></td>
        </tr>
      </c:forEach>
    </table>
  </c:when>
  <c:when test="${Route == 'Normal'}">
    <p>No addresses were entered.</p>
  </c:when>
  <c:otherwise>
    <p><strong>Route: <c:out value="${Route}"/></strong></p>
    <pre><c:out value="${ErrorInfo}"/></pre>
  </c:otherwise>
</c:choose>
<form method="post" action="Controller">
  <input type="hidden" name="Command" value="BulkVerifyDisplay">
  <input type="hidden" name="DataId" value="<c:out value="${DataId}"/>">
  <input type="hidden" name="CountryName" value="<c:out value="${CountryName}"/>">
  <c:forEach items="${UserInput}" var="line">
    <input type="hidden" name="UserInput" value="<c:out value="${line}"/>">
  </c:forEach>
  <input type="submit" value="Verify these lines again and return to the start page">
</form>
<p><a href="Controller?Command=BulkVerifyInit">Verify other addresses</a> | <a href="index.htm">Start page</a></p>
</body>
</html>
